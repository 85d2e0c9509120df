/*
 * Declares no methods; PermissionRequester takes and stores one with each request.
 */
package com.velviza.ghashogh.permission;

public interface PermissionCallback {

}
