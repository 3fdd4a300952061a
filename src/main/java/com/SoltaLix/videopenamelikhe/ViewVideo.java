/*
 * Previews a video, lets the user trim it with a two-thumb slice bar and lay a draggable text or a
 * picked image over it, and burns that overlay in with FFmpeg. The path comes from the "videopath"
 * extra, or from the VideoPlayerState retained across a configuration change, and slice-bar moves
 * store start and stop there. Saving runs trimClickListener to draw the overlay into a bitmap the
 * size of the source frame, store to write it as a PNG, and showInputDialog to name the output and
 * start WatermarkTask. On FFmpeg success the source at str_file_path is deleted and
 * VideoViewActivity shows the result.
 */
package com.SoltaLix.videopenamelikhe;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.SoltaLix.videopenamelikhe.Ffmpeg.DaggerDependencyModule;
import com.SoltaLix.videopenamelikhe.VideoSliceSeekBarH.SeekBarChangeListener;
import com.SoltaLix.videopenamelikhe.adapter.ColorListAdapter;
import com.SoltaLix.videopenamelikhe.adapter.FontListAdapter;
import com.SoltaLix.videopenamelikhe.dragtextview.DragTextView;
import com.SoltaLix.videopenamelikhe.dragtextview.TextManagerListener;
import com.SoltaLix.videopenamelikhe.model.VideoPlayerState;
import com.SoltaLix.videopenamelikhe.multitouch.MultiTouchListener;
import com.SoltaLix.videopenamelikhe.multitouch.MyTouchListener;
import com.SoltaLix.videopenamelikhe.util.FileUtils;
import com.SoltaLix.videopenamelikhe.util.TimeUtils;
import com.SoltaLix.videopenamelikhe.util.UtilsText;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dagger.ObjectGraph;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ViewVideo extends Activity implements OnClickListener, TextManagerListener {
    /**
     * Gesture modes for onTouch; they are only compared with one another, so all that matters is
     * that the three values differ.
     */
    static final int DRAG = 6;
    private static final int MY_NOTIFICATION_ID = 1;
    static final int NONE = 5;
    /**
     * Request code for TEditTextActivity; onActivityResult applies the returned text when a result
     * comes back with it.
     */
    public static final int RESULT_FROM_EDIT_TEXT = 12;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    static final int ZOOM = 7;
    /**
     * Static sizes shared by every instance; addTextManagerView, the add-text button and the
     * gallery result overwrite them, and the overlay layers are sized from videowidth and
     * videohight.
     */
    public static int frameWidth;
    public static int frameheight;
    /**
     * Request code for the gallery pick started by iv_Gallary; onActivityResult loads the chosen
     * image when it returns.
     */
    protected static final int RESULT_FROM_PIP_GALLERY = 99;
    public static int videohight;
    public static int videowidth;
    /**
     * Holds the latest WatermarkTask; a new one is created each time the save dialog is confirmed.
     */
    static WatermarkTask task;
    /**
     * Output file path: showInputDialog fills a default name, the Create button rebuilds it from
     * the typed name, and make and onSuccess read it.
     */
    String OutPath;
    BitmapDrawable bitmapDrawable;
    HorizontalListView1 color_scrooll_View;
    private TextView detailView;
    /**
     * Trim length in whole seconds, as a string, passed to FFmpeg's -t option.
     */
    String duration;
    ImageView editor;
    String endTime;
    private int fbadd_id;
    @Inject
    FFmpeg ffmpeg;
    FrameLayout flTextManager;
    FrameLayout flTextManager2;
    HorizontalListView1 font_list_view;
    private ArrayList<String> format_items_list;
    FrameLayout frmlay;
    private int googleadd_id;
    int heightnew;
    ImageView imageView1;
    ImageView imagetxt;
    ImageView imbtn_addlogo;
    ImageView imgbtn_addtext;
    ImageView imgbtn_opacity;
    String inputFileName;
    ImageView iv_AddColor;
    ImageView iv_AddFont;
    ImageView iv_Gallary;
    ImageView iv_colorDone;
    ImageView iv_fontDone;
    ImageView iv_opacityDone;
    View layoutFont;
    View layoutFontStyle;
    View layoutGallary;
    View layoutOpacity;
    View layout_color;
    ColorListAdapter localColorListAdapter;
    FontListAdapter localFontListAdapter;
    private File mFileTemp;
    private InterstitialAd mInterstitialAd;
    ImageView more;
    private Notification myNotification;
    /**
     * Index into dialogColors of the last tapped color; the color Done button copies it into
     * oldColor, which onActivityResult uses to recolor edited text.
     */
    int newcolor;
    ImageView newimage;
    /**
     * Index of the last tapped font; the font Done button copies it into oldtypaface.
     */
    int newtypeface;
    private NotificationManager notificationManager;
    int oldColor;
    int oldtypaface;
    String outputformat;
    private PowerManager pm;
    ProgressDialog progressdialog;
    SeekBar seekbarOpacity;
    Uri selectedImageUri;
    ImageView slideimbtn_addlogo;
    ImageView slideimbtn_addtext;
    ImageView slideimbtn_opacity;
    /**
     * Trim start in whole seconds, as a string, passed to FFmpeg's -ss option.
     */
    String startSeconds;
    /**
     * Source video path; the file is deleted when FFmpeg succeeds, when the close button is
     * pressed and on each back press.
     */
    String str_file_path;
    private TextView textName;
    TextView textView1;
    private TextView textViewLeft;
    private TextView textViewRight;
    /**
     * Mini-kind video thumbnail shown in the save dialog.
     */
    Bitmap thumb;
    /**
     * The single DragTextView: null until the add-text button creates it and again after delete,
     * and that button adds text only while it and selectview are both null.
     */
    DragTextView tview;
    Typeface typefaceTitle;
    ImageView videoControlBtn;
    VideoSliceSeekBarH videoSliceSeekBar;
    public VideoView videoView;
    private android.os.PowerManager.WakeLock wl;
    int width;
    int widthnew;
    OnSeekBarChangeListener OpacityTextSeek_changeListner = new NoOpSeekBarListener();
    ArrayAdapter<String> adapter = null;
    View app = null;
    /**
     * Text color palette; color_scrooll_View click positions and FileUtils.textcolor index
     * straight into this array, and iv_AddColor builds the color adapter from this same array.
     */
    final int[] dialogColors = new int[]{-14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528, -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292, -6381922, -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933, -16540699, -720809, -769226, -16742021, -2818048, -16752540, -14606047, -16728155};
    boolean editor_image = false;
    boolean editor_text = false;
    float startRotation = 0.0f;
    String folderNumber = "1";
    ArrayList<String> fontitems = null;
    /**
     * ht and wt (below) start at -1; ItemSelectedListener and openDialog set them from the chosen
     * overlay size.
     */
    int ht = -1;
    Bitmap icon = null;
    /**
     * 0 makes the opacity bar change text opacity and 1 makes it change the picked image's alpha;
     * the add-text button sets 0 and the gallery button sets 1.
     */
    int imageopa = 0;
    /**
     * imgX and imgY are the overlay position passed to FFmpeg and imgpath is the PNG written by
     * store; trimClickListener sets both positions to "0".
     */
    String imgX = null;
    String imgY = null;
    String imgpath = null;
    private OnItemSelectedListener itemSelectListner = new ItemSelectedListener();
    /**
     * Finger positions taken at the second pointer down; non-null only during a two-finger
     * gesture, and onTouch rotates only while it is set.
     */
    float[] lastEvent = null;
    LinearLayout.LayoutParams lp = null;
    Matrix matrix = new Matrix();
    Matrix matrix1 = new Matrix();
    PointF mid = new PointF();
    /**
     * Current gesture mode, one of DRAG, NONE or ZOOM.
     */
    int mode = DRAG;
    private float newRot = 0.0f;
    boolean newflg = false;
    boolean ok = false;
    /**
     * Finger distance at the second pointer down; onTouch scales by the current distance divided
     * by this.
     */
    private float oldDist = 1.0f;
    LayoutParams parameter = null;
    ProgressDialog pd = null;
    /**
     * True while the play button shows the pause icon.
     */
    boolean plypush = false;
    Matrix savedMatrix = new Matrix();
    OnSeekBarChangeListener seekBarOpacityOnSeekBarChangeListener = new OpacitySeekBarListener();
    Bitmap selectedImage = null;
    /**
     * Size as "<width>X<height>", the same form as the size list entries.
     */
    String selectedSize = "100X100";
    /**
     * The DragTextView last reported through onAddViewListener; the edit, border and delete
     * callbacks act on it.
     */
    DragTextView selectview = null;
    PointF start = new PointF();
    String startTime = "00";
    /**
     * Set once the color Done button is pressed; onActivityResult then recolors edited text from
     * FileUtils.textcolor instead of oldColor.
     */
    boolean textcolor = false;
    /**
     * The open custom size dialog, and a flag that is false while it is open; onBackPressed
     * dismisses the dialog and sets the flag back.
     */
    Dialog tmpdialog = null;
    boolean tmpdialogflg = true;
    /**
     * Filename, trim bounds and playback position; handed on through
     * onRetainNonConfigurationInstance so a rotation keeps them.
     */
    private VideoPlayerState videoPlayerState = new VideoPlayerState();
    private StateObserver videoStateObserver = new StateObserver();
    int vvht = 0;
    int vvwt = 0;
    int wt = -1;
    Handler handler = new Handler();
    /**
     * Progress value shown by progressdialog, out of 100; onProgress and ShowProgressDialog both
     * change it.
     */
    int status = 0;
    MyTouchListener myTouchListener = new MyTouchListener() {
        public void callback(View view, MotionEvent event) {
        }
    };
    /**
     * Counts FFmpeg onProgress calls; every fourth one advances status by 1 and resets this to 0.
     */
    int check_status = 0;

    class NoOpSeekBarListener implements OnSeekBarChangeListener {
        NoOpSeekBarListener() {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    }

    /**
     * Polls playback every 50 ms while the video plays, moving the slice bar's progress thumb and
     * pausing at the right thumb. Each message runs handleMessage, which posts ObserverWork, which
     * sends the next message.
     */
    private class StateObserver extends Handler {
        private boolean alreadyStarted;
        private Runnable observerWork;

        class ObserverWork implements Runnable {
            ObserverWork() {
            }

            public void run() {
                StateObserver.this.startVideoProgressObserving();
            }
        }

        private StateObserver() {
            alreadyStarted = false;
            observerWork = new ObserverWork();
        }

        private void startVideoProgressObserving() {
            // The flag keeps a second chain from starting between this call and the next
            // handleMessage.
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        public void handleMessage(Message msg) {
            alreadyStarted = false;
            videoSliceSeekBar.videoPlayingProgress(videoView.getCurrentPosition());
            // For example, with the right thumb at 30,000 ms, polling goes on until the position
            // reaches 30,000; the else branch then pauses playback if it is still running.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < videoSliceSeekBar.getRightProgress()) {
                postDelayed(observerWork, 50);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    plypush = false;
                    videoControlBtn.setVisibility(View.VISIBLE);
                }
                // Unblocks the slice bar and removes the progress thumb once playback has stopped
                // or reached the right thumb.
                videoSliceSeekBar.setSliceBlocked(false);
                videoSliceSeekBar.removeVideoStatusThumb();
            }
        }
    }

    /**
     * Handles the size list: "Custom" opens openDialog, the hidden "Custom " entry does nothing,
     * and any other entry is read as "<width>X<height>".
     */
    class ItemSelectedListener implements OnItemSelectedListener {
        ItemSelectedListener() {
        }

        @TargetApi(19)
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            String s = adapterView.getItemAtPosition(position).toString();
            if (s.equals("Custom")) {
                openDialog();
            } else if (!s.equals("Custom ")) {
                // For example, "200X200" splits into "200" and "200", which size the editor view,
                // set wt and ht and are written back into selectedSize.
                String[] imagesize = s.split("X");
                editor.setImageBitmap(selectedImage);
                parameter = new LayoutParams(Integer.parseInt(imagesize[0]), Integer.parseInt(imagesize[1]));
                editor.setLayoutParams(parameter);
                editor.setX(0.0f);
                editor.setY(0.0f);
                wt = Integer.parseInt(imagesize[0]);
                ht = Integer.parseInt(imagesize[1]);
                selectedSize = wt + "X" + ht;
            }
            // Clears the flag that trimClickListener checks before opening the save dialog.
            FileUtils.appflg = false;
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    class OpacitySeekBarListener implements OnSeekBarChangeListener {
        OpacitySeekBarListener() {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        /**
         * The bar's range is reset on each change to match the mode chosen by imageopa.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (imageopa == 1) {
                // In image mode, progress is used directly as an ImageView alpha from 0 to 255.
                seekbarOpacity.setMax(255);
                int alphaProgress = seekbarOpacity.getProgress();
                newimage.setAlpha(alphaProgress);
            }
            if (imageopa == 0) {
                seekbarOpacity.setMax(9);
                Log.v("progressvideo", String.valueOf(progress));
                Log.v("progressvideo2", "progressvideo");
                UtilsText.TextOpaProgsVal = progress;
                // In text mode, progress 0 to 9 becomes 0.0 to 0.9; for example 7 gives "0.7", so
                // text is at most 0.9 opaque.
                String alphanew = "0." + progress;
                selectview.setTextOpacity(Float.parseFloat(alphanew));
            }
        }
    }

    /**
     * Called from WatermarkTask's constructor, so the dialog exists before FFmpeg's onProgress and
     * onSuccess update and dismiss it.
     */
    public void CreateProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        // A horizontal bar from 0 to 100. It cannot be dismissed by the user, and only onSuccess
        // closes it.
        progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressdialog.setCancelable(false);
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.setMax(100);
        progressdialog.show();
    }

    /**
     * Resets status and counts it up to 100 on a new thread, one step every 200 ms, about 20 s in
     * all; the posted runnables do nothing, and status is shared with FFmpeg's onProgress.
     */
    public void ShowProgressDialog() {
        status = 0;
        new Thread(new Runnable() {

            class NoOpRunnable implements Runnable {
                NoOpRunnable() {
                }

                public void run() {
                }
            }

            public void run() {
                while (ViewVideo.this.status < 100) {
                    ViewVideo.this.status = ViewVideo.this.status + 1;

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new NoOpRunnable());
                }
            }
        }).start();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("VideoView", "In on create");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cutview_new1);
        ButterKnife.bind(this);
        // Fills ffmpeg through ViewVideo$$InjectAdapter; this has to come before loadFFMpegBinary,
        // which uses that field.
        ObjectGraph.create(new DaggerDependencyModule(this)).inject(this);
        loadFFMpegBinary();

        typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), FileUtils.appFontTitle);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        heightnew = metrics.heightPixels;
        widthnew = metrics.widthPixels;
        textView1 = (TextView) findViewById(R.id.textView1);
        textViewLeft = (TextView) findViewById(R.id.lefttime);
        imbtn_addlogo = (ImageView) findViewById(R.id.imbtn_addlogo);
        iv_Gallary = (ImageView) findViewById(R.id.iv_Gallary);
        iv_colorDone = (ImageView) findViewById(R.id.iv_colorDone);
        imgbtn_opacity = (ImageView) findViewById(R.id.imgbtn_opacity);
        imgbtn_addtext = (ImageView) findViewById(R.id.imgbtn_addtext);
        iv_AddFont = (ImageView) findViewById(R.id.iv_AddFont);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        iv_AddColor = (ImageView) findViewById(R.id.iv_AddColor);
        iv_opacityDone = (ImageView) findViewById(R.id.iv_opacityDone);
        iv_fontDone = (ImageView) findViewById(R.id.iv_fontDone);
        font_list_view = (HorizontalListView1) findViewById(R.id.font_list_view);
        color_scrooll_View = (HorizontalListView1) findViewById(R.id.color_scrooll_View);
        layoutGallary = findViewById(R.id.layoutGallary);
        layoutOpacity = findViewById(R.id.layoutOpacity);
        layoutFont = findViewById(R.id.layoutFont);
        layoutFontStyle = findViewById(R.id.layoutFontStyle);
        layout_color = findViewById(R.id.layoutColorStyle);
        seekbarOpacity = (SeekBar) findViewById(R.id.seekbarOpacity);
        slideimbtn_addtext = (ImageView) findViewById(R.id.slideimbtn_addtext);
        slideimbtn_opacity = (ImageView) findViewById(R.id.slideimbtn_opacity);
        slideimbtn_addlogo = (ImageView) findViewById(R.id.slideimbtn_addlogo);
        // The image view and its layer are created here but only added to frmlay when a gallery
        // pick returns.
        newimage = new ImageView(this);
        flTextManager2 = new FrameLayout(this);

        iv_fontDone.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Commits the font index and goes back from the font-style panel to the main text
                // panel.
                oldtypaface = newtypeface;
                layoutFontStyle.setVisibility(View.GONE);
                layoutFont.setVisibility(View.VISIBLE);
            }
        });
        imageView1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Closes the editor and deletes the source video file at str_file_path.
                finish();
                File file = new File(str_file_path);
                file.delete();
            }
        });
        textView1.setTypeface(typefaceTitle);
        // Binds editor and frmlay; the text layer and the gallery image are later added to frmlay.
        findViewByID();
        // Set before the listener is attached, so OpacitySeekBarListener does not run for it.
        seekbarOpacity.setProgress(100);
        seekbarOpacity.setOnSeekBarChangeListener(seekBarOpacityOnSeekBarChangeListener);
        // Nine entries for the font list adapter; each clicked position is used as an index into
        // FileUtils.fontFromAsset.
        fontitems = new ArrayList<>();
        fontitems.add("ab");
        fontitems.add("ab");
        fontitems.add("ab");
        fontitems.add("ab");
        fontitems.add("ab");
        fontitems.add("ab");
        fontitems.add("ab");
        fontitems.add("ab");
        fontitems.add("ab");
        font_list_view.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Font taps are ignored until a text view exists.
                if (tview != null) {
                    FileUtils.textFont = position;
                    newtypeface = position;
                    localFontListAdapter.notifyDataSetChanged();
                    tview.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), FileUtils.fontFromAsset[position]));
                }
            }
        });
        iv_AddColor.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A new adapter is built from dialogColors on each open, so list positions match
                // the array's indices.
                localColorListAdapter = new ColorListAdapter(ViewVideo.this, dialogColors, 1);
                color_scrooll_View.setAdapter(localColorListAdapter);
                layoutGallary.setVisibility(View.GONE);
                layoutFont.setVisibility(View.GONE);
                layoutOpacity.setVisibility(View.GONE);
                layoutFontStyle.setVisibility(View.GONE);
                layout_color.setVisibility(View.VISIBLE);
            }
        });
        iv_AddFont.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                localFontListAdapter = new FontListAdapter(getApplicationContext(), fontitems);
                font_list_view.setAdapter(localFontListAdapter);
                layoutGallary.setVisibility(View.GONE);
                layoutFont.setVisibility(View.GONE);
                layoutOpacity.setVisibility(View.GONE);
                layoutFontStyle.setVisibility(View.VISIBLE);
            }
        });
        iv_colorDone.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                textcolor = true;
                oldColor = newcolor;
                // The cast expects the color list item at the saved FileUtils.textcolor position
                // to be an Integer color.
                int selectedTextColor = (Integer) color_scrooll_View.getItemAtPosition(FileUtils.textcolor);
                if (tview != null) {
                    tview.SetTextColor(selectedTextColor);
                }
                layout_color.setVisibility(View.GONE);
                layoutFont.setVisibility(View.VISIBLE);
            }
        });
        imbtn_addlogo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                slideimbtn_addlogo.setVisibility(View.VISIBLE);
                slideimbtn_addtext.setVisibility(View.GONE);
                slideimbtn_opacity.setVisibility(View.GONE);
                layoutGallary.setVisibility(View.VISIBLE);
                layoutFont.setVisibility(View.GONE);
                layoutOpacity.setVisibility(View.GONE);
                layoutFontStyle.setVisibility(View.GONE);
                layout_color.setVisibility(View.GONE);
            }
        });
        iv_Gallary.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                googleadd_id = 0;
                // imageopa 1 switches the opacity bar to image alpha mode.
                imageopa = 1;
                // Set before the pick returns, so the image flag stays set even if the pick is
                // cancelled, since onActivityResult ignores cancelled results.
                editor_image = true;
                Intent photoPickIntent = new Intent(Intent.ACTION_PICK);
                photoPickIntent.setType("image/*");
                // Asks the picker to write to the temp file; onActivityResult still reads the
                // image through the returned URI.
                photoPickIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                startActivityForResult(photoPickIntent, ViewVideo.RESULT_FROM_PIP_GALLERY);
            }
        });
        imgbtn_opacity.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fbadd_id = 0;
                slideimbtn_addlogo.setVisibility(View.GONE);
                slideimbtn_addtext.setVisibility(View.GONE);
                slideimbtn_opacity.setVisibility(View.VISIBLE);
                layoutGallary.setVisibility(View.GONE);
                layoutFont.setVisibility(View.GONE);
                // The opacity panel only opens once a text or an image has been added.
                if (editor_image || editor_text) {
                    layoutOpacity.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Watermark", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_opacityDone.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                layoutOpacity.setVisibility(View.GONE);
            }
        });
        color_scrooll_View.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (tview != null) {
                    // Stores the tapped index in FileUtils.textcolor and newcolor; the text takes
                    // the color at once, before Done.
                    tview.SetTextColor(dialogColors[position]);
                    FileUtils.textcolor = position;
                    newcolor = position;
                    localColorListAdapter.notifyDataSetChanged();
                    tview.SetTextColor(dialogColors[FileUtils.textcolor]);
                }
            }
        });
        imgbtn_addtext.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ViewVideo.videowidth = videoView.getWidth();
                ViewVideo.videohight = videoView.getHeight();
                ViewVideo.frameheight = frmlay.getHeight();
                ViewVideo.frameWidth = frmlay.getWidth();
                // The halved sizes are provisional: with a 1080 px wide video view, videowidth,
                // videohight, frameWidth and frameheight all become 540, then addTextManagerView
                // replaces videowidth and videohight with the view's real size.
                ViewVideo.videohight = ViewVideo.videowidth / 2;
                ViewVideo.frameheight = ViewVideo.videowidth / 2;
                ViewVideo.frameWidth = ViewVideo.videowidth / 2;
                ViewVideo.videowidth /= 2;
                imageopa = 0;
                editor_text = true;
                // Only one text overlay can exist; further taps do nothing until the text is
                // deleted.
                if (tview == null && selectview == null) {
                    addTextManagerView(widthnew, heightnew);
                    ViewVideo.this.addText();
                    slideimbtn_addlogo.setVisibility(View.GONE);
                    slideimbtn_addtext.setVisibility(View.VISIBLE);
                    slideimbtn_opacity.setVisibility(View.GONE);
                    layoutFont.setVisibility(View.VISIBLE);
                    layoutGallary.setVisibility(View.GONE);
                    layoutOpacity.setVisibility(View.GONE);
                    layoutFontStyle.setVisibility(View.GONE);
                    layout_color.setVisibility(View.GONE);
                }
            }
        });
        // Overlay size choices read by ItemSelectedListener; the fifth entry differs from "Custom"
        // only by a trailing space, which is how that listener tells the two apart.
        this.adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, new String[]{"50X50", "100X100", "200X200", "Custom", "Custom "}) {

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(Color.WHITE);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                // Position 4 is the "Custom " entry and is collapsed to zero height. The visible
                // entries are centred.
                if (position == 4) {
                    // the trailing "Custom " entry is hidden in the drop-down
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    v = super.getDropDownView(position, null, parent);
                    v.setBackgroundResource(R.drawable.popupbg);
                    ((TextView) v).setTextColor(Color.WHITE);
                    ((TextView) v).setGravity(Gravity.CENTER);
                }
                // Hides the drop-down's scroll bar.
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };
        // Temporary photo file on external storage, passed to the gallery picker.
        mFileTemp = new File(Environment.getExternalStorageDirectory().toString(), TEMP_PHOTO_FILE_NAME);
        textViewRight = (TextView) findViewById(R.id.righttime);
        textName = (TextView) findViewById(R.id.tv_name);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.width = displayMetrics.widthPixels;
        videoControlBtn = (ImageView) findViewById(R.id.imageViewPlay);
        videoSliceSeekBar = (VideoSliceSeekBarH) findViewById(R.id.seek_bar);
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock is acquired in onResume and released in onPause, and each acquire must be
        // matched by a release.
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // After a configuration change the retained state gives back the path; otherwise the
        // launching intent must carry a "videopath" extra.
        Object lastState = getLastNonConfigurationInstance();
        if (lastState != null) {
            videoPlayerState = (VideoPlayerState) lastState;
            str_file_path = videoPlayerState.getFilename();
        } else {
            Bundle extras = getIntent().getExtras();
            str_file_path = extras.getString("videopath");
            videoPlayerState.setFilename(extras.getString("videopath"));
            // The title shows the last path segment, so "/sdcard/clips/a.mp4" gives "a.mp4"; it is
            // not set on the retained-state branch.
            String[] name1 = extras.getString("videopath").split("/");
            textName.setText(name1[name1.length - 1]);
            textName.setTypeface(typefaceTitle);
        }
        // Two thumbnails of the same frame: one for the save dialog, one as the video view's
        // background until playback starts.
        thumb = ThumbnailUtils.createVideoThumbnail(this.videoPlayerState.getFilename(), MediaStore.Images.Thumbnails.MINI_KIND);
        this.videoView = (VideoView) findViewById(R.id.videoView1);
        bitmapDrawable = new BitmapDrawable(ThumbnailUtils.createVideoThumbnail(this.videoPlayerState.getFilename(), MediaStore.Images.Thumbnails.MINI_KIND));
        this.videoView.setBackgroundDrawable(bitmapDrawable);

        // At the end, the video goes back to its start with the thumbnail and play icon, and the
        // left time label reads "00:00".
        videoView.setOnCompletionListener(new OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setBackground(bitmapDrawable);
                videoControlBtn.setImageResource(R.drawable.play);
                videoControlBtn.setVisibility(View.VISIBLE);
                videoView.seekTo(0);
                textViewLeft.setText("00:00");
                plypush = false;
            }
        });
        initVideoView();
        this.more = (ImageView) findViewById(R.id.but);
        // The "but" button starts the save flow.
        this.more.setOnClickListener(trimClickListener());
    }

    /**
     * Readies the FFmpeg binary for later execute calls; load failures and unsupported devices are
     * ignored, with no message to the user.
     */
    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                public void onFailure() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
        }
    }

    /**
     * Passes videoPlayerState to the next instance, which reads it in onCreate through
     * getLastNonConfigurationInstance.
     */
    public Object onRetainNonConfigurationInstance() {
        Log.i("VideoView", "In on retain");
        return this.videoPlayerState;
    }

    /**
     * The swidth and sheight arguments are not used. The layer takes the video view's current size
     * and is centred.
     */
    private void addTextManagerView(int swidth, int sheight) {
        this.flTextManager = new FrameLayout(this);
        // Replaces the halved values set by the add-text button with the video view's real size.
        videowidth = videoView.getWidth();
        videohight = videoView.getHeight();
        LayoutParams Params = new LayoutParams(videowidth, videohight);
        Params.gravity = Gravity.CENTER;
        this.flTextManager.setLayoutParams(Params);

        // frmlay must already be bound by findViewByID.
        this.frmlay.addView(this.flTextManager);
    }

    private void addText() {
        // Text mode clears editor_image, so trimClickListener draws only the text until the
        // gallery button sets that flag again.
        this.editor_text = true;
        this.editor_image = false;
        this.tview = new DragTextView(this, "DOUBLE TAP TO EDIT TEXT HERE...");
        // The last argument is 28 dp converted to pixels.
        this.tview.intializeview(R.drawable.resize, R.drawable.closesmall, R.drawable.border_textview, dpToPx(28));
        this.flTextManager.addView(this.tview);
        // The second argument plays the same role as the "rectstring" extra applied in
        // onActivityResult.
        this.tview.SetTextString("Tap To\n Add Text", "Add Text");

    }

    /**
     * Uses horizontal dpi over the 160 dpi baseline; for example, 28 dp at 320 xdpi gives 56 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * (getResources().getDisplayMetrics().xdpi / 160.0f));
    }

    /**
     * Loads an interstitial with a test-device request; mInterstitialAd must be set before this is
     * called.
     */
    private void requestNewInterstitial() {
        this.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    /**
     * Formats as mm:ss with minutes not wrapped at 60: 75,500 ms gives "01:15" and 3,700,000 ms
     * gives "61:40". The body throws no ParseException, but callers must still catch the declared
     * one.
     */
    public static String formatTimeUnit(long timeInMillis) throws ParseException {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeInMillis), TimeUnit.MILLISECONDS.toSeconds(timeInMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillis)));
    }

    private void initVideoView() {
        // The listener is set before setVideoPath, so it is in place when preparation finishes.
        this.videoView.setOnPreparedListener(new OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                videoSliceSeekBar.setSeekBarChangeListener(new SeekBarChangeListener() {
                    // Each thumb move updates both time labels and the trim bounds stored in
                    // videoPlayerState.
                    public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                        // While the left thumb is selected, the preview seeks to the left progress.
                        if (videoSliceSeekBar.getSelectedThumb() == VideoSliceSeekBarH.SELECT_THUMB_LEFT) {
                            videoView.seekTo(videoSliceSeekBar.getLeftProgress());
                        }
                        try {
                            textViewLeft.setText(formatTimeUnit(leftThumb));
                            textViewRight.setText(formatTimeUnit(rightThumb));
                            textViewLeft.setTypeface(typefaceTitle);
                            textViewRight.setTypeface(typefaceTitle);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // startTime and endTime use the h:mm:ss form of getTimeForTrackFormat.
                        startTime = getTimeForTrackFormat(leftThumb, true);
                        videoPlayerState.setStart(leftThumb);
                        endTime = getTimeForTrackFormat(rightThumb, true);

                        videoPlayerState.setStop(rightThumb);
                    }
                });
                // On preparation the slice covers the whole video, with no minimum gap between the
                // thumbs.
                endTime = ViewVideo.getTimeForTrackFormat(mp.getDuration(), true);
                videoSliceSeekBar.setMaxValue(mp.getDuration());
                videoSliceSeekBar.setLeftProgress(0);
                videoSliceSeekBar.setRightProgress(mp.getDuration());
                videoSliceSeekBar.setProgressMinDiff(0);
                // The button only swaps its icon and plypush here; performVideoViewClick chooses
                // play or pause from the player's own state.
                videoControlBtn.setOnClickListener(new OnClickListener() {

                    @SuppressLint({"NewApi"})
                    public void onClick(View v) {
                        if (plypush) {
                            videoControlBtn.setImageResource(R.drawable.play);
                            videoControlBtn.setVisibility(View.VISIBLE);
                            plypush = false;
                        } else {
                            videoControlBtn.setVisibility(View.VISIBLE);
                            videoControlBtn.setImageResource(R.drawable.pause);
                            videoView.setBackground(null);
                            plypush = true;
                        }
                        performVideoViewClick();
                    }
                });
            }
        });
        this.videoView.setVideoPath(this.videoPlayerState.getFilename());
        // Before preparation the duration may not be known yet; onPrepared sets endTime again from
        // the real duration.
        this.endTime = getTimeForTrackFormat(this.videoView.getDuration(), true);
    }

    /**
     * Pausing unblocks the slice bar; playing restarts from the left thumb, and StateObserver
     * stops playback at the right thumb.
     */
    private void performVideoViewClick() {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.videoSliceSeekBar.setSliceBlocked(false);
            this.videoSliceSeekBar.removeVideoStatusThumb();
            return;
        }
        this.videoView.seekTo(this.videoSliceSeekBar.getLeftProgress());
        this.videoView.start();
        this.videoSliceSeekBar.videoPlayingProgress(this.videoSliceSeekBar.getLeftProgress());
        this.videoStateObserver.startVideoProgressObserving();
    }

    /**
     * Builds h:mm:ss. For 3,725,000 ms: hours 1, minutes 62, seconds (3,725,000 − 3,720,000) /
     * 1000 = 5. With padding the result is "01:02:05", since the display uses minutes % 60.
     * Without padding the same value gives "1:2:05". Seconds always have two digits.
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
        String result = "";
        int hours = timeInMills / 3600000;
        int minutes = timeInMills / 60000;
        int seconds = (timeInMills - ((minutes * 60) * 1000)) / 1000;
        String str = display2DigitsInMinsSection ? hours < 10 ? "0" : "" : "";
        result += str + hours + ":";
        if (display2DigitsInMinsSection && minutes % 60 < 10) {
            str = "0";
        } else if (display2DigitsInMinsSection) {
            str = "";
        }
        result += str + minutes % 60 + ":";
        if (seconds < 10) {
            return result + "0" + seconds;
        }
        return result + seconds;
    }

    protected void onResume() {
        super.onResume();
        // This acquire pairs with the release in onPause.
        this.wl.acquire();
        Log.i("VideoView", "In on resume");
        // Returns to the position saved in onPause.
        this.videoView.seekTo(this.videoPlayerState.getCurrentTime());
    }

    /**
     * Moves, scales and rotates the touched image view with matrix; each move recomputes matrix
     * from savedMatrix, so changes do not compound within one gesture.
     */
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Masking keeps only the action, so secondary pointers report pointer down and pointer up.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                newimage.setScaleType(ScaleType.MATRIX);
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != DRAG) {
                    // Scaling needs two pointers and a distance over 10 px; for example, 100 px at
                    // the second pointer down and 150 px now gives a scale of 1.5 around the
                    // midpoint.
                    if (mode == ZOOM && event.getPointerCount() == 2) {
                        float newDist = spacing(event);
                        matrix.set(savedMatrix);
                        if (newDist > 10.0f) {
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, mid.x, mid.y);
                        }
                        if (lastEvent != null) {
                            newRot = rotation(event);
                            // Rotates by the change in finger angle since the second pointer went
                            // down, around the image's centre rather than the finger midpoint.
                            matrix.postRotate(newRot - startRotation, newimage.getMeasuredWidth() / 2, newimage.getMeasuredHeight() / 2);
                            break;
                        }
                    }
                }
                // Any move that does not end in the rotate branch translates from the saved matrix
                // by the distance from the first touch.
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Saves distance, matrix, midpoint and angle so later moves measure from this
                // moment.
                oldDist = spacing(event);
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = ZOOM;
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);
                break;
        }
        // The matrix is applied to the touched view on every event.
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    private float rotation(MotionEvent event) {
        // Angle in degrees of the line from the second pointer to the first, between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    protected void onPause() {
        // Released before super.onPause, pairing with the acquire in onResume.
        this.wl.release();
        super.onPause();
        Log.i("VideoView", "In on pause");
        // Saved so onResume and the retained state can return to this position.
        this.videoPlayerState.setCurrentTime(this.videoView.getCurrentPosition());
    }

    private OnClickListener trimClickListener() {
        return new OnClickListener() {
            public void onClick(View v) {
                videoView.pause();
                // Nothing happens unless videoPlayerState reports valid.
                if (videoPlayerState.isValid()) {
                    if (editor_image || editor_text) {
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        metaRetriever.setDataSource(videoPlayerState.getFilename());
                        // Metadata width and height come back as strings and are parsed to floats.
                        float sourceWidth = Float.parseFloat(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        float sourceHeight = Float.parseFloat(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        float viewWidth = videoView.getWidth();
                        float viewHeight = videoView.getHeight();
                        // The canvas is the size of the source video, taken from its metadata.
                        // Every overlay pixel position below is converted into this space.
                        Bitmap bmp = Bitmap.createBitmap((int) sourceWidth, (int) sourceHeight, Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        int leftgap;
                        int topgap;
                        if (editor_image) {
                            // The image is scaled from view to video pixels; for example, a 270 px
                            // wide image in a 540 px wide view of a 1080 px video becomes 540 px
                            // wide.
                            leftgap = (int) (newimage.getWidth() * sourceWidth / viewWidth);
                            topgap = (int) (newimage.getHeight() * sourceHeight / viewHeight);
                            newimage.setDrawingCacheEnabled(false);
                            selectedImage = null;
                            // Rebuilding the cache captures the view as it is drawn now.
                            newimage.buildDrawingCache();
                            selectedImage = newimage.getDrawingCache();
                            selectedImage = Bitmap.createScaledBitmap(selectedImage, leftgap, topgap, true);
                            imgX = "0";
                            imgY = "0";
                            canvas.drawBitmap(selectedImage, 0.0f, 0.0f, null);
                        }
                        if (editor_text) {
                            DragTextView.HideBorderView();
                            // Converts the text view's position and size from view pixels to video
                            // pixels. For example, x = 100 in a 540 px wide view of a 1080 px
                            // video gives an overlay x of 200. The text is drawn at that position,
                            // so the overlay, like the image, stays at the origin.
                            int leftgap2 = (int) (tview.getX() * sourceWidth / videoView.getWidth());
                            topgap = (int) (tview.getY() * sourceHeight / videoView.getHeight());
                            int txtwidth = (int) (tview.getWidth() * sourceWidth / videoView.getWidth());
                            // Two extra pixels of height are added to the scaled text.
                            int txtheight = (int) (tview.getHeight() * sourceHeight / videoView.getHeight()) + 2;
                            tview.setDrawingCacheEnabled(false);
                            selectedImage = null;
                            tview.buildDrawingCache();
                            selectedImage = tview.getDrawingCache();
                            selectedImage = Bitmap.createScaledBitmap(selectedImage, txtwidth, txtheight, true);
                            imgX = "0";
                            imgY = "0";
                            if (selectview != null) {
                                DragTextView.HideBorderView();
                            }
                            canvas.drawBitmap(selectedImage, leftgap2, topgap, null);
                        }
                        // The whole canvas becomes the overlay image and matches the source frame,
                        // so FFmpeg places it at 0:0.
                        selectedImage = bmp;
                        // store sets FileUtils.appflg only if the PNG was written.
                        store();
                    } else {
                        Toast.makeText(ViewVideo.this, "Please Add Watermark!", Toast.LENGTH_LONG).show();
                    }
                    // FileUtils.appflg becomes true only after store() has written the PNG.
                    // Without that, no save dialog opens. It is used up here, so a later save
                    // needs a PNG of its own.
                    if (FileUtils.appflg) {
                        FileUtils.appflg = false;
                        showInputDialog();
                    }
                }
            }
        };
    }

    private OnClickListener startClickListener() {
        return new OnClickListener() {
            public void onClick(View v) {
                // Uses the current playback position as the trim start and refreshes detailView.
                videoPlayerState.setStart(videoView.getCurrentPosition());
                refreshDetailView();
            }
        };
    }

    /**
     * Works out the trim values for FFmpeg, then offers a file name before starting WatermarkTask.
     */
    @SuppressLint({"ResourceType"})
    protected void showInputDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final EditText editText = (EditText) dialog.findViewById(R.id.editDialog);
        ((ImageView) dialog.findViewById(R.id.iv_Thumb)).setImageBitmap(thumb);
        editText.clearComposingText();
        // Integer division drops milliseconds; a start of 12,345 ms becomes "12".
        this.startSeconds = String.valueOf(this.videoPlayerState.getStart() / 1000);
        this.duration = String.valueOf(this.videoPlayerState.getDuration() / 1000);
        // The output keeps the source's extension, the text after its last dot, such as "mp4".
        this.outputformat = this.videoPlayerState.getFilename().substring(this.videoPlayerState.getFilename().lastIndexOf(".") + 1);
        // The default name is "watermark" plus the current time in milliseconds, in a folder named
        // after the app on external storage.
        this.OutPath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/watermark" + System.currentTimeMillis() + "." + this.outputformat;
        editText.setText(this.OutPath.substring(this.OutPath.lastIndexOf("/") + 1));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        Button dialogBtnCancel = (Button) dialog.findViewById(R.id.cancelDialog);
        ((Button) dialog.findViewById(R.id.createDialog)).setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                String newoutputname;
                // Whatever follows the last dot is dropped, so typing "clip.avi" for an mp4 source
                // still gives "clip.mp4".
                if (editText.getText().toString().contains(".")) {
                    String newName = editText.getText().toString();
                    newoutputname = newName.substring(0, newName.lastIndexOf("."));
                } else {
                    newoutputname = editText.getText().toString();
                }
                OutPath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + newoutputname + "." + outputformat;
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                ViewVideo.task = new WatermarkTask();
                // The task's constructor has already shown the progress dialog.
                ViewVideo.task.execute();
                dialog.dismiss();
            }
        });
        dialogBtnCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void refreshDetailView() {
        // detailView must be bound before this is called.
        this.detailView.setText("Start at " + TimeUtils.toFormattedTime(this.videoPlayerState.getStart()) + "\nEnd at " + TimeUtils.toFormattedTime(this.videoPlayerState.getStop()));
    }

    /**
     * Builds the argument list: -y overwrites, -ss before -i seeks the input, the movie filter
     * loads the PNG at imgname and overlays it at X:Y, audio is copied, video is re-encoded at
     * 2500k, and -t limits the length. For example, starttime "12" and duration "30" give the 30 s
     * that start 12 s into the source.
     */
    void make(String sourcePath, String desPath, String imgname, String starttime, String duration, String X, String Y) {
        String[] str_Process = new String[]{"-y", "-ss", starttime, "-i", sourcePath, "-vf", "movie=" + imgname + " [watermark]; [in][watermark] overlay=" + X + ":" + Y + " [out]", "-c:a", "copy", "-ab", "128k", "-b:v", "2500k", "-strict", "experimental", "-t", duration, desPath};
        execFFmpegBinary(str_Process);
    }

    public void onClick(View view) {
    }

    /**
     * Runs command through the library; FFmpegCommandAlreadyRunningException is ignored, so FFmpeg
     * is not started again while a command runs.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                public void onFailure(String s) {
                }

                // Deletes the source file, closes the dialog, opens VideoViewActivity with OutPath
                // as "videourl" using the new-task and clear-top flags, then finishes this
                // activity.
                public void onSuccess(String s) {

                    Toast.makeText(ViewVideo.this, "Video Succefully save...", Toast.LENGTH_SHORT).show();
                    File root = new File(str_file_path);
                    root.delete();
                    progressdialog.setProgress(100);
                    progressdialog.dismiss();

                    Intent resultIntent = new Intent(getApplicationContext(), VideoViewActivity.class);
                    resultIntent.putExtra("videourl", OutPath);
                    resultIntent.putExtra("isfrommain", true);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(resultIntent);
                    finish();

                }

                // Progress is counted in callbacks: every fourth call adds 1 to status, so 400
                // calls take the bar from 0 to 100.
                public void onProgress(String s) {
                    check_status = check_status + 1;
                    Log.d("Count", "check_status=====" + check_status);
                    if (check_status == 4) {
                        check_status = 0;
                        status = status + 1;
                        Log.d("Count", "status=====" + status);
                        progressdialog.setProgress(status);
                    }
                    Log.d("Tag", "Command_Value===" + s);
                    Log.d("TAG", "Started command : ffmpeg " + command);
                }

                public void onStart() {
                }

                public void onFinish() {
                    Log.d("TAG", "Finished command : ffmpeg " + command);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            // The text result returns once applied; the gallery result breaks out to the
            // image-loading block below. Any other code returns here.
            switch (requestCode) {

                case RESULT_FROM_EDIT_TEXT:
                    if (selectview != null) {
                        String textchange = data.getStringExtra("stringtext");
                        String rectText = data.getStringExtra("rectstring");
                        selectview.SetTextString(textchange, rectText);
                        UtilsText.TextUpdate = selectview.getTextString();
                        // After a color Done, edited text is recolored from FileUtils.textcolor.
                        if (textcolor) {
                            tview.SetTextColor((Integer) color_scrooll_View.getItemAtPosition(FileUtils.textcolor));
                        } else {
                            // A color index of 0 is treated as "no color chosen" and falls back to
                            // white.
                            if(oldColor == 0) {
                                selectview.SetTextColor(Color.WHITE);
                                tview.SetTextColor(Color.WHITE);
                            }
                            else {

                                // Otherwise oldColor is a list position, looked up in
                                // color_scrooll_View.
                                tview.SetTextColor((Integer) color_scrooll_View.getItemAtPosition(oldColor));
                            }
                        }
                        selectview.viewCenteradjust();
                        Log.d("selectedimgedit", String.valueOf(selectedImage));
                    }
                    return;
                case RESULT_FROM_PIP_GALLERY:
                    break;
                default:
                    return;
            }
            this.selectedImageUri = data.getData();
            try {
                // Resolves the picked URI to a file path through the "_data" column.
                String[] filePathColumn = new String[]{"_data"};
                Cursor cursor = getContentResolver().query(this.selectedImageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
                Options options = new Options();
                // Decodes at a quarter of each side, so a 4000×3000 photo becomes 1000×750.
                options.inSampleSize = 4;
                this.selectedImage = BitmapFactory.decodeFile(picturePath, options);
                videowidth = this.videoView.getWidth();
                videohight = this.videoView.getHeight();
                // Adds the image layer and view to the editor frame; an exception here is printed,
                // and the bitmap check below still runs.
                this.frmlay.addView(this.flTextManager2);
                this.flTextManager2.addView(this.newimage);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.selectedImage != null) {
                // The image layer is sized to the video view and centred.
                LayoutParams Params = new LayoutParams(videowidth, videohight);
                Params.gravity = Gravity.CENTER;
                this.flTextManager2.setLayoutParams(Params);
                this.newimage.setImageBitmap(this.selectedImage);
                // Dragging and pinching are handled by MultiTouchListener; myTouchListener's
                // callback does nothing.
                this.newimage.setOnTouchListener(new MultiTouchListener(this.myTouchListener));
            }
        }
    }

    private void findViewByID() {
        this.editor = (ImageView) findViewById(R.id.ivEditImage);
        this.frmlay = (FrameLayout) findViewById(R.id.flEditor);
        // app and frmlay refer to the same view.
        this.app = findViewById(R.id.flEditor);
    }

    /**
     * Writes selectedImage as a PNG to one fixed file, replacing any earlier one, and on success
     * sets FileUtils.appflg and imgpath. With no bitmap, or on an error, neither is set.
     */
    private void store() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoWaterMark/TMPIMG/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filename = "tmp.png";
        File file = new File(dir, filename);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (this.selectedImage != null) {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 has no effect.
                this.selectedImage.compress(CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                FileUtils.appflg = true;
                this.imgpath = path + filename;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for a custom overlay size that fits in the video view; the dialog is kept in tmpdialog
     * so the back key can dismiss it.
     */
    @SuppressLint({"ResourceType"})
    void openDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.size_input_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final EditText custWidth = (EditText) dialog.findViewById(R.id.editWidth);
        custWidth.requestFocus();
        final EditText custHeight = (EditText) dialog.findViewById(R.id.editHeigth);
        Button dialogOk = (Button) dialog.findViewById(R.id.buttonokkk);
        this.tmpdialog = dialog;
        this.tmpdialogflg = false;
        custHeight.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // More than five characters clears the field.
                if (custHeight.getText().length() > 5) {
                    custHeight.setText("");
                }
            }
        });
        custWidth.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (custWidth.getText().length() > 5) {
                    custWidth.setText("");
                }
            }
        });
        dialogOk.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Both fields must be filled; values beyond the view's size are then rejected, so
                // 1200 wide in a 1080 px view clears both fields.
                if (custWidth.getText().length() <= 0 || custHeight.getText().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "It doesn't allow Blank!", Toast.LENGTH_LONG).show();
                } else {
                    ViewVideo.this.wt = videoView.getWidth();
                    ViewVideo.this.ht = videoView.getHeight();
                    vvwt = Integer.parseInt(custWidth.getText().toString());
                    vvht = Integer.parseInt(custHeight.getText().toString());
                    if (ViewVideo.this.wt < vvwt || ViewVideo.this.ht < vvht) {
                        custWidth.setText("");
                        custHeight.setText("");
                        Toast.makeText(getApplicationContext(), "It allow only " + ViewVideo.this.wt + " Width and " + ViewVideo.this.ht + " Hieght", Toast.LENGTH_LONG).show();
                    } else {
                        // The accepted size replaces wt, ht and selectedSize, and the editor view
                        // is resized and moved to the origin.
                        selectedSize = "Custom";
                        editor.setImageBitmap(selectedImage);
                        parameter = new LayoutParams(vvwt, vvht);
                        editor.setLayoutParams(parameter);
                        editor.setX(0.0f);
                        editor.setY(0.0f);
                        ViewVideo.this.wt = vvwt;
                        ViewVideo.this.ht = vvht;
                        selectedSize = ViewVideo.this.wt + "X" + ViewVideo.this.ht;
                        dialog.dismiss();
                    }
                }
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(custWidth.getWindowToken(), 0);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(custHeight.getWindowToken(), 0);
            }
        });
        dialog.show();
    }

    public void onBackPressed() {
        // Shows the gallery panel while an image is being edited, otherwise the text panel.
        if (this.editor_image) {
            this.layoutGallary.setVisibility(View.VISIBLE);
            this.layoutFont.setVisibility(View.GONE);
            this.layoutOpacity.setVisibility(View.GONE);
            this.layoutFontStyle.setVisibility(View.GONE);
            this.layout_color.setVisibility(View.GONE);
        } else {
            this.layoutFont.setVisibility(View.VISIBLE);
            this.layoutGallary.setVisibility(View.GONE);
            this.layoutOpacity.setVisibility(View.GONE);
            this.layoutFontStyle.setVisibility(View.GONE);
            this.layout_color.setVisibility(View.GONE);
        }
        // One of these panels was just made visible, so the check passes; an open size dialog is
        // dismissed and its flag reset before the activity closes.
        if (this.layoutFont.getVisibility() == View.VISIBLE || this.layoutGallary.getVisibility() == View.VISIBLE) {
            if (this.tmpdialog != null) {
                this.tmpdialog.dismiss();
                this.tmpdialog = null;
                this.tmpdialogflg = true;
            }
            if (this.tmpdialogflg) {
                super.onBackPressed();
            }
        }
        // The source video file is deleted on every back press.
        File resfile = new File(this.str_file_path);
        resfile.delete();
    }

    /**
     * A DragTextView reports itself here when added and becomes the target of the edit, border and
     * delete callbacks.
     */
    public void onAddViewListener(DragTextView view) {
        this.selectview = view;
    }

    public void onTapListener(View view) {
    }

    /**
     * Shows the border and opens TEditTextActivity with the current text.
     */
    public void onSingleTapOnTextView() {
        this.selectview.ShowBorderView(R.drawable.border_textview);
        Intent editIntent = new Intent(this, TEditTextActivity.class);
        String lastText = "";
        if (this.selectview != null) {
            lastText = this.selectview.getTextString();
        }
        editIntent.putExtra("stringtext", lastText);
        // The edited text returns in the "stringtext" extra and its longest line in "rectstring".
        startActivityForResult(editIntent, RESULT_FROM_EDIT_TEXT);
    }

    public void onDoubleTapOnTextView() {
        if (this.selectview != null) {
            this.selectview.ShowBorderView(R.drawable.border_textview);
        }
    }

    /**
     * Clearing both references lets the add-text button create a new text view.
     */
    public void onTextDeleteTapListener() {
        if (this.selectview != null) {
            this.flTextManager.removeView(this.selectview);
            this.tview = null;
            this.selectview = null;
        }
    }

    public void onLayoutParamsTvModified(LayoutParams params) {
        if (this.selectview != null) {
            this.selectview.setLayoutParmasExistView(params);
        }
    }

    /**
     * Always reports false.
     */
    public boolean onSizeLessExceed(boolean isLess) {
        return false;
    }

    /**
     * Shows the progress dialog when constructed and starts FFmpeg in doInBackground; FFmpeg's
     * results arrive in execFFmpegBinary's handler, not in onPostExecute.
     */
    @SuppressLint({"NewApi"})
    private class WatermarkTask extends AsyncTask<Void, Void, Void> {
        public WatermarkTask() {
            ViewVideo.this.CreateProgressDialog();
        }

        protected Void doInBackground(Void...urls) {
            // Reads fields set by showInputDialog and trimClickListener, so it must run after
            // both.
            ViewVideo.this.make(ViewVideo.this.videoPlayerState.getFilename(), ViewVideo.this.OutPath, ViewVideo.this.imgpath, ViewVideo.this.startSeconds, ViewVideo.this.duration, ViewVideo.this.imgX, ViewVideo.this.imgY);
            return null;
        }

        protected void onProgressUpdate(Void...values) {
        }

        protected void onPostExecute(Void result) {
        }
    }
}
