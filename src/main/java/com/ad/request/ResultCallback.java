package com.ad.request;

public interface ResultCallback<T> {

    void onSuccess(T response);

    void onFailure(RequestError error);
}
