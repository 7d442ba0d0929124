package com.meltezo.adsdkgroup.loader.convert;

import com.google.gson.JsonElement;

/** The ad server's reply: a non-zero code is a failure, told by its message. */
public class BaseResponse {
    public int code;
    public String message;
    /**
     * A raw JSON tree, object, array or null, left for whoever reads the reply to convert.
     */
    public JsonElement data;
}
