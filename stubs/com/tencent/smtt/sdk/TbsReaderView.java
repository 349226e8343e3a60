// Stand-in for the Tencent X5 SDK's document reader (tbssdk), which is served but can't run here
// (made, it throws IllegalAccessError): only the members this app calls. A plain stand-in for the
// document renderer: it opens the file it is given and shows its name and size, and the text of a
// plain-text document.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {
    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_TEMP_PATH = "tempPath";
    private static final List<String> TYPES = Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt");

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView page;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        page = new TextView(context);
        addView(page);
    }

    /** Whether documents of this type can be shown. */
    public boolean preOpen(String type, boolean download) {
        return TYPES.contains(type.toLowerCase());
    }

    public void openFile(Bundle args) {
        File file = new File(args.getString(KEY_FILE_PATH));
        StringBuilder shown = new StringBuilder(file.getName()).append('\n').append(file.length()).append(" B");
        if (file.getName().toLowerCase().endsWith(".txt")) {
            try {
                shown.append("\n\n").append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                shown.append("\n\n").append(e.getMessage());
            }
        }
        page.setText(shown);
    }

    public void onStop() {
        page.setText("");
    }
}
