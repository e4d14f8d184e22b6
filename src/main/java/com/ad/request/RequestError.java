package com.ad.request;

import java.io.Serializable;

public class RequestError implements Serializable {

    private static final long serialVersionUID = 1L;
}
