/*
 * Static helpers with no shared state: one wraps a message into an error response model, one pulls
 * a YouTube video id out of a URL, and one builds a thumbnail image URL from an id.
 */
package com.utils;

import com.app.model.MessageModel;
import com.app.networking.ApiResponseModel;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Serializes a MessageModel of type "ERROR-BUSSINESS" to JSON and stores it as the response
     * data, so a reader can parse it back into a MessageModel; the status code is always -888.
     */
    public static ApiResponseModel getErrorReponceModel(String msg) {
        Gson gson = new Gson();
        MessageModel errorModel = new MessageModel();
        errorModel.setType("ERROR-BUSSINESS");
        errorModel.setMessage(msg);
        ApiResponseModel apiResponseModel = new ApiResponseModel();
        apiResponseModel.setResponseData(gson.toJson(errorModel));
        apiResponseModel.setStatusCode(-888);
        return apiResponseModel;
    }

    public static String getYouTubeIdFromUrl(String videoUrl) {
        String youtubeVideoId;
        try {
            Logger.debug("Video url :" + videoUrl);
            //Pattern for retriving youtube id
            String pattern = "(?:videos\\/|v=)([\\w-]+)";
            // Matches the first "videos/" or "v=" anywhere in the URL, then captures one or more
            // letters, digits, underscores or hyphens.
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(videoUrl);

            if (matcher.find()) {
                // Group 1 is the id without its "videos/" or "v=" prefix. For "watch?v=abc123&t=5"
                // it is "abc123".
                youtubeVideoId = matcher.group(1);
            } else {

                // Takes the last path segment up to its '?', or to the end when there is none.
                int idStart = videoUrl.lastIndexOf("/") + 1;
                // Searching from idStart ignores any '?' that sits before the last slash. For
                // "youtu.be/xyz?t=1", idStart is 9 and the '?' is at 12, giving "xyz". With no
                // slash at all, idStart is 0.
                int idEnd = videoUrl.indexOf("?", idStart);
                youtubeVideoId = videoUrl.substring(idStart, idEnd < 0 ? videoUrl.length() : idEnd);
                Logger.debug("ID" + youtubeVideoId);
                Logger.debug("INDEX" + videoUrl.indexOf("\\v\\"));
            }

        } catch (Exception e) {
            // Any exception, such as a null URL reaching the matcher, makes the method return an
            // empty id instead of throwing.
            Logger.debug("Exception");
            youtubeVideoId = "";
        }

        return youtubeVideoId;
    }

    /**
     * The id is concatenated unchecked, so an empty id still yields a URL.
     */
    public static String createYoutubeThumbnailfromId(String youtubeVideoId) {
        return "http://img.youtube.com/vi/"+youtubeVideoId+"/default.jpg";
    }

}
