/*
 * An activity with no UI of its own: on creation it opens the system image picker, and on return
 * it copies each chosen image into a local cache file. It ends with RESULT_OK and an ArrayList of
 * ContentBeans under "d", or RESULT_CANCELED when nothing was copied. Callers set the limit with
 * EXTRA_MAX through newInstanceForImage.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.storage.StoragePathManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks images through the system picker; the result (RESULT_OK) carries "d": the chosen images as
 * ContentBeans whose img is a local copy of the file.
 */
public class SelectMediaActivity extends Activity {
    public static final String EXTRA_MAX = "max";
    /**
     * Request code for the system picker only; the caller's own request code is separate.
     */
    private static final int REQUEST_PICK = 1;

    public static void newInstanceForImage(Activity activity, int requestCode, int max) {
        Intent intent = new Intent(activity, SelectMediaActivity.class);
        intent.putExtra(EXTRA_MAX, max);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void newInstanceForImage(Fragment fragment, int requestCode, int max) {
        Intent intent = new Intent(fragment.getContext(), SelectMediaActivity.class);
        intent.putExtra(EXTRA_MAX, max);
        // Starting through the fragment routes the result back to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Multiple selection is offered only when the limit is above 1; a missing extra counts as
        // 1.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ContentBean> chosen = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_MAX, 1);
            if (data.getClipData() != null) {
                // The limit counts copied images, not picked ones. With max 3 and five picks where
                // the second fails, the first, third and fourth are kept.
                for (int i = 0; i < data.getClipData().getItemCount() && chosen.size() < max; i++) {
                    addCopy(data.getClipData().getItemAt(i).getUri(), chosen);
                }
            } else if (data.getData() != null) {
                // The single-pick path applies when the picker returned no ClipData.
                addCopy(data.getData(), chosen);
            }
        }
        // A pick where every copy failed looks to the caller like a cancel.
        if (chosen.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("d", chosen));
        }
        finish();
    }

    private void addCopy(Uri uri, ArrayList<ContentBean> into) {
        // nanoTime keeps file names distinct between picks; every copy gets a .jpg name whatever
        // the source type.
        String path = StoragePathManager.getInstance().getCacheFilePath("pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; the bean is added only after the whole
            // stream is written.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            into.add(ContentBean.createImageBean(path));
        } catch (Exception e) {
            // an unreadable file is left out
        }
    }
}
