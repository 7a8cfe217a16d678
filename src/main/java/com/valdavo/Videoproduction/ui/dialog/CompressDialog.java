/*
 * Shows the result of a compression: a title taken from the output file's name, the size before,
 * the size the file at path has now, and the difference between the two. The constructor only
 * stores its arguments. All reading happens when the dialog is created, so the file at path must
 * already hold the finished output by then.
 */
package com.valdavo.Videoproduction.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.util.FileSizeUtil;

import java.io.File;

public class CompressDialog extends Dialog {
    private final Context context;
    private String before;
    private String path;
    private OnClickListener listener;

    /**
     * before must be a decimal number as text in megabytes, such as "12.5". initView parses it
     * with Double.parseDouble, so any other text throws NumberFormatException during onCreate.
     */
    public CompressDialog(Context context, String before, String path, OnClickListener listener) {
        super(context);
        this.context = context;
        this.before = before;
        this.path = path;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compress);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        TextView before = (TextView) findViewById(R.id.tv_size_before);
        TextView after = (TextView) findViewById(R.id.tv_size_after);
        TextView minish = (TextView) findViewById(R.id.tv_minish);
        TextView title = (TextView) findViewById(R.id.tv_title);
        File file = new File(path);
        String to = file.getName();
        // The title is the file name up to its first dot, so clip.v2.mp4 shows clip. A name with
        // no dot makes indexOf return -1, and substring then throws.
        title.setText(to.substring(0,to.indexOf(".")));
        before.setText(this.before+" MB");
        // size type 3: megabytes
        after.setText(FileSizeUtil.getFileOrFilesSize(file,3)+" MB");
        double bof = Double.parseDouble(this.before);
        double aft=Double.parseDouble(FileSizeUtil.getFileOrFilesSize(file,3));
        // Worked example: a before of "12.5" and a current size of "4.25" give 12.5 - 4.25 = 8.25.
        minish.setText("视频减少："+(bof-aft)+"MB");
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnClickListener {
        void onClick(boolean isToast, String path);
    }
}
