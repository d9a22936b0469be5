package com.lansaza.active.mvp.model.entity;

/**
 * An entry of gravity_list in the sync response; the app reads none of its fields.
 */
public class GravityIno {
}
