package com.lansaza.active.mvp.model.entity;

/**
 * An entry of app_set in the login response; the app reads none of its fields.
 */
public class AppSetting {
}
