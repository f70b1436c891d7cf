// Stand-in for the EZVIZ camera SDK (not rebuilt): the SDK's constants, written for this project from its callers.
package com.videogo.openapi;

public class EZConstants {
    /** Stream quality, lowest to highest. */
    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0), VIDEO_LEVEL_BALANCED(1), VIDEO_LEVEL_HD(2), VIDEO_LEVEL_SUPERCLEAR(3);

        private final int mVideoLevel;

        EZVideoLevel(int videoLevel) {
            mVideoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return mVideoLevel;
        }
    }
}
