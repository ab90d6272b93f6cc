package com.app.model;

/**
 * An error or status message; Gson writes its fields as JSON.
 */
public class MessageModel
{

    private String type;
    private String message;

    public void setType(String type)
    {
        this.type = type;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
