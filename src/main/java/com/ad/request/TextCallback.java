package com.ad.request;

public interface TextCallback {

    void onResponse(String response);

    void onCancelled();
}
