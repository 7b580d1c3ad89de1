/*
 * The commands BgwlSdk posts to its handler; only UPREPORT_LOGIN, UPREPORT_OPENID and
 * UPREPORT_EVENT are sent in the code here.
 */
package com.soldetia.sdk;

/**
 * A message's what is the command's ordinal; the back end's path is its name in lower case.
 */
public enum SdkCmdType {
    COMMAND_SENDAUTH,
    UPREPORT_LOGIN,
    UPREPORT_OPENID,
    GET_USERINFO,
    UPREPORT_EVENT,
    UPREPORT_ONLINETIME
}
