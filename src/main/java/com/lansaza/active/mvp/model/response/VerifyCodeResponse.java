package com.lansaza.active.mvp.model.response;

/**
 * Data of verifycode and resetPsw: the server sends an empty object.
 */
public class VerifyCodeResponse {
}
