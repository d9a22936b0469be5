package com.lansaza.active.mvp.model.response;

/**
 * Fitbit's bare reply to a body-fat log ({"fatLog": {...}}); the app reads none of it.
 */
public class FitBitFatResp {
}
