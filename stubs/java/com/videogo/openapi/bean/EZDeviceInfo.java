// Stand-in for the EZVIZ camera SDK (not rebuilt): a device's details; the code only creates one and passes it on, written for this project from its callers.
package com.videogo.openapi.bean;

public class EZDeviceInfo {
}
