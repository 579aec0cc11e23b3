package com.welsalia.common.net;

/**
 * Where the app's server is: this machine and the port of the server stand-in (stubs/server).
 */
public class Url {
    public static final String API_SCHEMA = "http";
    public static final String API_DOMAIN = "127.0.0.1";
    public static final String API_PORT = "18080";
}
