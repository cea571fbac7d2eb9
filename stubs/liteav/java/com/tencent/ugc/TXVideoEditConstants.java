// Stands in for Tencent LiteAV UGC's com.tencent.ugc.TXVideoEditConstants (not served by a
// registry): the editor's constants and the small value types it takes and gives.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {
    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;
    public static final int VIDEO_COMPRESSED_540P = 2;
    public static final int PREVIEW_RENDER_MODE_FILL_EDGE = 2;

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }
}
