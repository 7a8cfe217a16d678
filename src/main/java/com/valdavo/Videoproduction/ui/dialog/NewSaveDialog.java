/*
 * Shows details of a finished video and lets the user rename it or save it as a draft or to the
 * gallery. initView cuts a file path from the uri. It reads duration, frame rate, resolution and
 * bitrate through the platform media classes and the video processor library, and the file size
 * from the file itself, then fills the labels. The edit icon opens an InputNameDialog whose result
 * moves the file and retitles it. Both save buttons close the dialog and pass the listener a path
 * built from SCREEN_DEAL_ROOT and video_title, with true only for the gallery.
 */
package com.valdavo.Videoproduction.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Tool;
import com.valdavo.Videoproduction.ui.util.Constant;
import com.valdavo.Videoproduction.ui.util.FileSizeUtil;
import com.valdavo.Videoproduction.ui.util.FileUtil;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.VideoUtil;

import java.io.File;

public class NewSaveDialog extends Dialog {
    private final Context context;
    /**
     * Set from the file name in initView and replaced on each rename. It stays null if reading the
     * metadata throws before that step.
     */
    private String video_title =null;
    /** Where the video is now: a rename moves it. */
    private String realFilePath;
    /**
     * Must be a file uri: initView reads media from it and also cuts off its first seven
     * characters to get a filesystem path.
     */
    private Uri Videouri;
    private Activity activity;
    private OnClickListener listener;
    private FrameLayout mADLayout;

    public NewSaveDialog(Context context, Activity activity, Uri uri,OnClickListener listener) {
        super(context);
        this.context = context;
        this.activity=activity;
        this.Videouri = uri;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        // strip the "file://" scheme prefix
        realFilePath = Videouri.toString().substring(7);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Draft closes first, then reports false. The gallery button below reports true with the
        // same kind of path.
        findViewById(R.id.btn_caogaoxaing).setOnClickListener(new View.OnClickListener() {//保存到草稿箱
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Worked example: with video_title "clip", the path is SCREEN_DEAL_ROOT
                    // followed by clip.mp4, whatever extension the source had.
                    listener.onClick(false,Constant.SCREEN_DEAL_ROOT+ video_title+ ".mp4");
                }
            }
        });
        findViewById(R.id.btn_library).setOnClickListener(new View.OnClickListener() {//保存到相册
            @Override
            public void onClick(View v) {

                dismiss();
                if (listener != null) {
                    listener.onClick(true,Constant.SCREEN_DEAL_ROOT+video_title+ ".mp4");
                }
            }
        });
        findViewById(R.id.iv_edit_title).setOnClickListener(new View.OnClickListener() {//点击编辑
            @Override
            public void onClick(View v) {
                // A rename moves the file from where it is now into SCREEN_DEAL_ROOT under the
                // new name, then updates the title label. An empty name (null) keeps both.
                new InputNameDialog(context, new InputNameDialog.OnClickListener() {//弹出输入名称的对话框
                    @Override
                    public void onClick(String name) {
                        if (name == null) return;
                        TextView tv = (TextView) findViewById(R.id.tv_title);
                        video_title = name;
                        // The move reads the old realFilePath before it is overwritten, so a
                        // second rename starts from the path the first one chose.
                        FileUtil.renameFile(realFilePath,Constant.SCREEN_DEAL_ROOT+ video_title + ".mp4");
                        realFilePath = Constant.SCREEN_DEAL_ROOT + video_title + ".mp4";
                        tv.setText("名称：" + video_title);
                    }
                }).show();
            }
        });
        // Any failure here skips every label after that point. A bitrate the video does not
        // report shows as -1, like the frame rate.
        MediaExtractor extractor = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Videouri);
            String bitrateText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            retriever.release();
            // Text that is not a whole number makes parseInt throw, which ends the block in the
            // catch below.
            int bitrate = bitrateText == null ? -1 : Integer.parseInt(bitrateText);

            extractor = new MediaExtractor();
            extractor.setDataSource(context,Videouri,null);
            int videoIndex = VideoUtil.selectTrack(extractor,false);
            MediaFormat format = extractor.getTrackFormat(videoIndex);
            // Frame rate falls back to -1 and rotation to 0 when the key is absent. Width and
            // height have no fallback: a missing key makes getInteger throw, and no label gets
            // set.
            int videoframeRate = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : -1;
            VideoUtil.getAveFrameRate(new VideoProcessor.MediaSource(context,Videouri));
            int videowidth = format.getInteger(MediaFormat.KEY_WIDTH);
            int videoheight = format.getInteger(MediaFormat.KEY_HEIGHT);
            int videorotation = format.containsKey(MediaFormat.KEY_ROTATION) ? format.getInteger(MediaFormat.KEY_ROTATION) : 0;
            // MediaFormat gives duration in microseconds.
            long videoduration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : -1;


            TextView shichang=findViewById(R.id.tv_time);//时长
            TextView daxiao=findViewById(R.id.tv_size);//大小
            TextView geshi=findViewById(R.id.tv_geshi);//格式
            TextView frnbianlv=findViewById(R.id.tv_frnbianlv);//分辨率
            TextView framerate=findViewById(R.id.tv_framerate);//帧率
            TextView bitrates=findViewById(R.id.tv_bitrate);//比特率
            TextView title=findViewById(R.id.tv_title);//名称
            String to = new File(Videouri.toString()).getName();

            // Title is the text before the first dot, and the format label uses the text after the
            // last dot, so clip.final.mp4 gives title clip and format mp4.
            title.setText("名称：" + to.substring(0, to.indexOf(".")));
            video_title = to.substring(0, to.indexOf("."));
            // Integer division by 1000 turns microseconds into milliseconds, so 65,000,000 gives
            // 65000. A missing duration of -1 gives 0, and toIntExact throws ArithmeticException
            // above Integer.MAX_VALUE.
            shichang.setText("时长："+ Tool.getTime(Math.toIntExact(videoduration / 1000)));

            // Size is read from realFilePath, the plain path, because a File built from the uri
            // text does not name the file on disk.
            File file = new File(realFilePath);
            // size type 3: megabytes
            daxiao.setText("大小："+FileSizeUtil.getFileOrFilesSize(file,3)+"MB");

            geshi.setText("格式："+to.substring(to.lastIndexOf(".")+1));
            frnbianlv.setText("分辨率："+videowidth+"x"+videoheight);
            framerate.setText("帧率："+videoframeRate);
            bitrates.setText("比特率："+bitrate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The extractor is released whether or not reading failed.
            if (extractor != null) {
                extractor.release();
            }
        }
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
