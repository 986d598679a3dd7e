package com.galnoto.astrologytools.clickastro;

/** 1: the server answered; 2: it could not be reached. */
public interface ServerStatusCallback {
    void onServerStatus(int status);
}
