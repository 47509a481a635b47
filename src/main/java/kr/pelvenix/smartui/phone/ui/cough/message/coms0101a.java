/*
 * Lets the user compose a message to the patient stored in preferences, either as typed text or as
 * a voice recording, and hands it to the application's message controller. The mic button's
 * enabled state doubles as the mode: enabled means text mode, disabled means the voice panel is
 * showing or sending is blocked. The record button's tag holds the recorder state, "start" while
 * recording and "stop" otherwise, and startRecord and stopRecord keep it in step with
 * _AudioRecorder. onResume calls initialize each time, which resets the panels, stops a running
 * recording and enables controls only when hospital code, doctor id and a non-zero patient number
 * are present.
 */
package kr.pelvenix.smartui.phone.ui.cough.message;

import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.ActivityBase;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.framework.util.DateTimeUtil;
import kr.pelvenix.smartui.phone.framework.util.IoUtil;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;
import kr.pelvenix.smartui.phone.ui.Application;

/*!
* 0101. Send message.
*/
public class coms0101a extends ActivityBase {
    private DbOpenHelper _DbOpenHelper = null;
    private TextView _TextViewTitle = null;
    private ImageView _ImageViewButtonMic = null;
    private LinearLayout _LinearLayoutTextContents = null;
    private EditText _EditTextContents = null;
    private LinearLayout _LinearLayoutVoiceContents = null;
    private ImageView _ImageViewButtonRecord = null;
    private AnimationDrawable _AnimationDrawableButtonRecord = null;
    private ImageView _ImageViewButtonSend = null;
    private ImageView _ImageViewButtonCancel = null;

    /**
     * Non-null only from a successful startRecord until stopRecord; the record button tag tells
     * which.
     */
    private MediaRecorder _AudioRecorder = null;

    private View.OnClickListener ButtonClickListner = new View.OnClickListener() {
        public void onClick(View v) {
            try {

                // Any exception from these branches, including recorder or upload failures, goes
                // to showOkDialogError and leaves the screen in whatever state it had reached.
                switch (v.getId()) {
                    // Mic switches to voice mode and starts recording at once; the disabled mic is
                    // what later tells Cancel and Send they are in voice mode.
                    case R.id.imageViewButtonMic:
                        _ImageViewButtonMic.setEnabled(false);
                        _LinearLayoutTextContents.setVisibility(View.GONE);
                        _LinearLayoutVoiceContents.setVisibility(View.VISIBLE);
                        startRecord();

                        break;
                    case R.id.imageViewButtonCancel:
                        // In text mode Cancel only clears the text; in voice mode it stops any
                        // running recording and returns to the text panel.
                        if (_ImageViewButtonMic.isEnabled() == true) {
                            _EditTextContents.setText("");
                        } else {
                            if (_ImageViewButtonRecord.getTag().toString().equals("start")) {
                                stopRecord();
                            }

                            _ImageViewButtonMic.setEnabled(true);
                            _LinearLayoutTextContents.setVisibility(View.VISIBLE);
                            _LinearLayoutVoiceContents.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.imageViewButtonSend:
                        if (_ImageViewButtonMic.isEnabled() == true) {

                            // Text mode sends the text under the "p" prefix with the stored
                            // hospital code and patient id; the toast follows directly, so it is
                            // skipped only when the send call throws.
                            String hospitalCode = PreferenceUtil.getInstance().getHospitalCode(coms0101a.this);
                            String patientId = PreferenceUtil.getInstance().getPatientId(coms0101a.this);

                            ((Application) getApplication()).getMessageReceiverController().SendTextMessageTransformReq("p", hospitalCode, patientId, _EditTextContents.getText().toString());

                            Toast.makeText(coms0101a.this, "Send successfully.", Toast.LENGTH_SHORT).show();

                            _EditTextContents.setText("");
                        } else {

                            // Voice mode stops a running recording first so tmp.3gp is finished
                            // before it is uploaded.
                            if (_ImageViewButtonRecord.getTag().toString().equals("start")) {
                                stopRecord();
                            }

                            Date nowDatetime = DateTimeUtil.getInstance().getNowDateTime();
                            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                            String hospitalCode = PreferenceUtil.getInstance().getHospitalCode(coms0101a.this);
                            String patientId = PreferenceUtil.getInstance().getPatientId(coms0101a.this);
                            // The upload name joins prefix, hospital code, patient id and
                            // timestamp, e.g. hospital H1 and patient P7 give p_H1_P7_ followed by
                            // the yyyyMMdd_HHmmss time and .3gp.
                            String filename = "p" + "_" + hospitalCode + "_" + patientId + "_" + dateTimeFormat.format(nowDatetime) + ".3gp";

                            // The local tmp.3gp is uploaded under that name, and the returned url
                            // is what the voice message carries.
                            String url = IoUtil.getInstance(coms0101a.this).HttpApplicationFileUpload("tmp.3gp", filename);

                            ((Application) getApplication()).getMessageReceiverController().SendVoiceMessageTransformReq("p", hospitalCode, patientId, url);

                            // After a voice send the screen goes back to text mode; any text typed
                            // earlier is kept.
                            _ImageViewButtonMic.setEnabled(true);
                            _LinearLayoutTextContents.setVisibility(View.VISIBLE);
                            _LinearLayoutVoiceContents.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.imageViewButtonRecord:
                        // Record toggles on the tag: from "stop" it starts a new recording into
                        // tmp.3gp, otherwise it stops the current one.
                        if (_ImageViewButtonRecord.getTag().toString().equals("stop")) {
                            startRecord();
                        } else {
                            stopRecord();
                        }

                        break;
                }
            } catch (Exception ex) {
                showOkDialogError(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_coms0101a);

        try {
            _DbOpenHelper = new DbOpenHelper(this);
            _LinearLayoutTextContents = (LinearLayout) findViewById(R.id.linearLayoutTextContents);
            _ImageViewButtonMic = (ImageView) findViewById(R.id.imageViewButtonMic);


            _LinearLayoutVoiceContents = (LinearLayout) findViewById(R.id.linearLayoutVoiceContents);
            _ImageViewButtonRecord = (ImageView) findViewById(R.id.imageViewButtonRecord);


            _TextViewTitle = (TextView) findViewById(R.id.textViewTitle);
            _EditTextContents = (EditText) findViewById(R.id.editTextContents);
            _ImageViewButtonSend = (ImageView) findViewById(R.id.imageViewButtonSend);
            _ImageViewButtonCancel = (ImageView) findViewById(R.id.imageViewButtonCancel);
            findViewById(R.id.imageViewButtonMic).setOnClickListener(ButtonClickListner);
            findViewById(R.id.imageViewButtonRecord).setOnClickListener(ButtonClickListner);
            findViewById(R.id.imageViewButtonSend).setOnClickListener(ButtonClickListner);
            findViewById(R.id.imageViewButtonCancel).setOnClickListener(ButtonClickListner);
        } catch (Exception ex) {
            showOkDialogError(ex);
        }
    }

    @Override
    public void onResume() {
        // A record animation still running from before is stopped before the screen is reset.
        if (_AnimationDrawableButtonRecord != null && _AnimationDrawableButtonRecord.isRunning() == true) {
            _AnimationDrawableButtonRecord.stop();
        }

        // initialize below sets this same disabled state again, along with the other controls,
        // from the stored preferences.
        int patientNo = PreferenceUtil.getInstance().getPatientNo(this);
        if (patientNo == 0) {
            _TextViewTitle.setText("There is no selected patient.");
            _ImageViewButtonMic.setEnabled(false);
            _EditTextContents.setText("");
            _EditTextContents.setEnabled(false);
            _ImageViewButtonSend.setEnabled(false);
        }

        this.initialize();

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initialize() {
        Cursor cursor = null;

        try {
            // Mic starts disabled and is enabled only in the branch where sending is allowed.
            _ImageViewButtonMic.setEnabled(false);
            _LinearLayoutTextContents.setVisibility(View.VISIBLE);
            _LinearLayoutVoiceContents.setVisibility(View.GONE);
            // A recording left running when the screen was left is stopped before the tag says
            // idle.
            if ("start".equals(_ImageViewButtonRecord.getTag())) {
                stopRecord();
            }
            // The click handlers call getTag().toString(), so this tag has to be set before any
            // button is pressed; the check above uses equals, so a tag that is still null does no
            // harm there.
            _ImageViewButtonRecord.setTag("stop");

            String hospitalCode = PreferenceUtil.getInstance().getHospitalCode(this);
            String id = PreferenceUtil.getInstance().getDoctorId(this);
            int patientNo = PreferenceUtil.getInstance().getPatientNo(this);
            String patientId = PreferenceUtil.getInstance().getPatientId(this);
            String patientName = PreferenceUtil.getInstance().getPatientName(this);

            // A missing hospital code or doctor id blocks all input even with a patient selected,
            // while the title still names that patient.
            if (hospitalCode.isEmpty() == true || id.isEmpty() == true) {
                _ImageViewButtonMic.setEnabled(false);
                _EditTextContents.setText("");
                _EditTextContents.setEnabled(false);
                _ImageViewButtonSend.setEnabled(false);
                _ImageViewButtonCancel.setEnabled(false);

                if (patientNo != 0) {
                    // The title reads "To. name[id]", e.g. patient Ann with id P7 gives To.
                    // Ann[P7].
                    _TextViewTitle.setText("To. " + patientName + "[" + patientId + "]");
                } else {
                    _TextViewTitle.setText("There is no selected patient.");
                }
            } else {
                // With both values present, a non-zero patient number enables text mode; 0 means
                // no patient and disables everything.
                if (patientNo != 0) {
                    _TextViewTitle.setText("To. " + patientName + "[" + patientId + "]");
                    _ImageViewButtonMic.setEnabled(true);
                    _EditTextContents.setText("");
                    _EditTextContents.setEnabled(true);
                    _ImageViewButtonSend.setEnabled(true);
                    _ImageViewButtonCancel.setEnabled(true);
                } else {
                    _TextViewTitle.setText("There is no selected patient.");
                    _ImageViewButtonMic.setEnabled(false);
                    _EditTextContents.setText("");
                    _EditTextContents.setEnabled(false);
                    _ImageViewButtonSend.setEnabled(false);
                    _ImageViewButtonCancel.setEnabled(false);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void startRecord() throws IllegalStateException, IOException {
        // The file is opened first because its descriptor is what setOutputFile receives below.
        FileOutputStream fos = IoUtil.getInstance(this).createApplicationFile("tmp.3gp");
        FileDescriptor fd = fos.getFD();

        // The button background has to be an AnimationDrawable for this cast; its start is posted
        // so it runs on the view's message queue after the current click handler returns.
        _AnimationDrawableButtonRecord = (AnimationDrawable) _ImageViewButtonRecord.getBackground();
        _ImageViewButtonRecord.post(new Runnable() {
            @Override
            public void run() {
                _AnimationDrawableButtonRecord.start();
            }
        });

        _AudioRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then encoder and
        // output file, then prepare and start.
        _AudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        _AudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        _AudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        _AudioRecorder.setOutputFile(fd);

        try {
            _AudioRecorder.prepare();
            _AudioRecorder.start();
        } catch (Exception ex) {
            // On failure the recorder is released and cleared so stopRecord never runs against it,
            // the tag stays "stop", and the exception reaches the click handler's error dialog.
            _AudioRecorder.release();
            _AudioRecorder = null;
            throw ex;
        } finally {
            // The recorder keeps its own copy of the descriptor from prepare on.
            fos.close();
        }

        // The tag changes only after start succeeded, so a "start" tag implies a live recorder.
        _ImageViewButtonRecord.setTag("start");
    }

    private void stopRecord() {
        // Call only while the tag is "start"; with no recorder this line throws
        // NullPointerException.
        _AudioRecorder.stop();
        _AudioRecorder.reset();
        _AudioRecorder.release();
        _AudioRecorder = null;

        // The button animation is stopped here too, so it ends together with the recording.
        if (_AnimationDrawableButtonRecord != null && _AnimationDrawableButtonRecord.isRunning() == true) {
            _AnimationDrawableButtonRecord.stop();
        }

        _ImageViewButtonRecord.setTag("stop");
    }
}
