package com.app.model;

/**
 * The login request's body; Gson writes its fields as JSON.
 */
public class LoginModel
{

    private String username;
    private String password;

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
