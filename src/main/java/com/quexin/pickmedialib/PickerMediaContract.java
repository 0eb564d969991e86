/*
 * Launches ACTION_GET_CONTENT for the parameter's mime type and turns the returned uris into
 * MediaModel copies under cacheDir/picker. createIntent must run before parseResult, because it
 * stores the application context and the parameter that parseResult reads. parseResult gathers
 * uris from ClipData or the single data uri, checks the count, and then copies each one through
 * displayName and copyTo. One failed copy makes the whole result a failed one.
 */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks media through the system picker and copies each picked file into the app's cache, so that
 * callers get file paths. Fewer than min or more than max files count as no pick.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    /**
     * Both fields are set in createIntent and read in parseResult, so one instance serves one
     * launch at a time, and a new launch replaces the last parameter.
     */
    private Context context;
    private PickerMediaParameter parameter;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        this.context = context.getApplicationContext();
        this.parameter = input;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(input.getMimeType());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With the default max of 1 the picker allows a single item; only a max above 1 asks for
        // several.
        if (input.getMax() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, @Nullable Intent intent) {
        // Without a prior createIntent there is no parameter, so the failed result carries request
        // code 0.
        int requestCode = parameter == null ? 0 : parameter.getRequestCode();
        if (resultCode != Activity.RESULT_OK || intent == null || parameter == null) {
            return new PickerMediaResult(false, requestCode, null);
        }
        List<Uri> uris = new ArrayList<>();
        // Several picks arrive as ClipData, while a single pick may arrive only through getData;
        // when neither is present the list stays empty.
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        // Example: min 1, max 9 and twelve files picked gives 12 > 9 and a failed result; an empty
        // list fails the default min of 1.
        if (uris.size() < parameter.getMin() || uris.size() > parameter.getMax()) {
            return new PickerMediaResult(false, requestCode, null);
        }
        File dir = new File(context.getCacheDir(), "picker");
        dir.mkdirs();
        List<MediaModel> models = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String name = displayName(uri);
            // A name like <millis>_0_cat.jpg keeps two picks that share a file name from
            // overwriting each other.
            File copy = new File(dir, System.currentTimeMillis() + "_" + i + "_" + name);
            if (!copyTo(uri, copy)) {
                return new PickerMediaResult(false, requestCode, null);
            }
            models.add(new MediaModel(copy.getAbsolutePath(), name));
        }
        return new PickerMediaResult(true, requestCode, models);
    }

    private String displayName(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor c = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) {
                    // getName keeps only the last path element, so a reported name containing
                    // slashes cannot place the copy outside the picker folder.
                    return new File(c.getString(0)).getName();
                }
            } catch (RuntimeException ignored) {
                // A provider without a name column falls back to the uri's last segment.
            }
        }
        String last = uri.getLastPathSegment();
        // With no cursor name and no path segment, the name falls back to "media".
        return last == null ? "media" : new File(last).getName();
    }

    private boolean copyTo(Uri uri, File to) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            // Removes a partial copy after a read or write failure.
            to.delete();
            return false;
        }
    }
}
