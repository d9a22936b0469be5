package com.lansaza.active.mvp.model.entity;

/**
 * The Fitbit token reply that GsonUtil.jsonToFitBean reads; the app reads none of its fields yet.
 */
public class UserAccess {
}
