package com.lansaza.active.mvp.model.response;

/**
 * Fitbit's bare reply to a weight log ({"weightLog": {...}}); the app reads none of it.
 */
public class FitBitWeightResp {
}
