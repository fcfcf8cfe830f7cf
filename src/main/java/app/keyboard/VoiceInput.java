/*
 * Runs voice typing for the keyboard. start binds the microphone views, creates an Android
 * SpeechRecognizer, fills a recognition Intent with language extras that depend on network state,
 * and registers this object as the listener before listening begins. The recognizer then calls
 * back into the SpeechResultListener methods. These toggle the listening flag, pick a microphone
 * animation from the input level, and on error or result put the views back in the inactive state
 * and destroy the recognizer. A recognized phrase goes to commitRecognized, which writes it into
 * the current editor of the LatinIME instance, adding a spacing prefix when needed. The views and
 * context saved by start are shared by every later callback and by stop, so start has to run first
 * on an instance, normally the one from getInstance.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One object acts as both the controller and the recognition listener, so the callbacks below read
 * the fields that the latest start call wrote.
 */
public class VoiceInput implements SpeechResultListener {

    /**
     * Shared instance, created lazily by getInstance; because the field is public, other code can
     * also read or replace it directly.
     */
    public static VoiceInput instance;
    /**
     * Set by each start call, or null when recognition is unavailable on the device; onError,
     * onResults and stop call stopListening and destroy on it but leave the reference in place.
     */
    public SpeechRecognizer recognizer = null;

    /**
     * These four are assigned only in start and are dereferenced by the callbacks and by stop;
     * each of those uses sits inside a try that logs the exception message.
     */
    public AnimationView micView;
    public TextView stateText;
    public TextView errorText;
    public Context context;

    /**
     * Set true in onReadyForSpeech and false in onEndOfSpeech, onError and stop; read through
     * isListening.
     */
    public boolean listening = false;

    /**
     * Creates the instance on the first call and returns that same one afterwards; there is no
     * locking around the null check.
     */
    public static VoiceInput getInstance() {
        if (instance == null) {
            instance = new VoiceInput();
        }
        return instance;
    }

    /**
     * Starts one recognition session and returns nothing. The three strings built before the try
     * are the message logged around startListening, the Intent action, and the log tag used for
     * every message here. Any failure inside the try, from a missing view to a recognizer that
     * refuses the Intent, ends the method through the final catch, which logs it.
     */
    public void start(final Context context, View view) {

        // The character loops in this class add numbers with two idioms that both give an ordinary
        // sum. The first is the xor-and-carry loop: for 3 and 5 it goes 6 carry 2, then 4 carry 4,
        // then 0 carry 8, then 8 carry 0, ending at 8. The second is (a & b) + (a | b): for 3 and
        // 5 that is 1 + 7 = 8.
        short s = (short) (nX.Qd() ^ 0xffffe02d);
        short s1 = (short) (nX.Qd() ^ 0xffffa2a5);
        int[] is = new int["".length()];
        fB b = new fB("");
        int i = 0;
        while (b.Cpd()) {
            int i1 = b.Dpd();
            Tz tz = Tz.Kd(i1);
            int i2 = tz.Wk(i1);
            int i3 = s;
            int i4 = i;
            while (i4 != 0) {
                int i5 = i3 ^ i4;
                i4 = (i3 & i4) << 1;
                i3 = i5;
            }
            is[i] = tz.Gk(i2 - i3 - s1);
            // Adds 1 to i with the carry loop, so i counts the characters written and becomes the
            // length passed to new String.
            int i5 = 1;
            while (i5 != 0) {
                int i6 = i ^ i5;
                i5 = (i & i5) << 1;
                i = i6;
            }
        }
        // Logged both just before and just after startListening below.
        String listeningLog = new String(is, 0, i);

        short s3 = (short) (Qs.Qd() ^ 0xffffe279);
        int[] is1 = new int["".length()];
        fB b1 = new fB("");
        int i1 = 0;
        while (b1.Cpd()) {
            int i2 = b1.Dpd();
            Tz tz = Tz.Kd(i2);
            int i3 = tz.Wk(i2);
            // (s3 & i1) + (s3 | i1) equals s3 + i1, so the offset for each character grows by one
            // with its index.
            int i4 = (s3 & i1) + (s3 | i1);
            while (i3 != 0) {
                int i5 = i4 ^ i3;
                i3 = (i4 & i3) << 1;
                i4 = i5;
            }
            is1[i1] = tz.Gk(i4);
            // (i1 & 1) + (i1 | 1) equals i1 + 1; for i1 = 4 it is 0 + 5 = 5.
            i1 = (i1 & 1) + (i1 | 1);
        }
        // Passed to the Intent constructor and again to setAction, which leaves that same action
        // on the Intent.
        String action = new String(is1, 0, i1);

        short s5 = (short) (Fb.Qd() ^ 0x6d59);
        int[] is2 = new int["".length()];
        fB b2 = new fB("");
        int i2 = 0;
        while (b2.Cpd()) {
            int i3 = b2.Dpd();
            Tz tz = Tz.Kd(i3);
            int i4 = tz.Wk(i3);
            // i5 is s5 + s5 and i6 adds s5 once more, so each character gets three times s5 plus
            // its index plus its own value.
            int i5 = (s5 & s5) + (s5 | s5);
            int i6 = (i5 & s5) + (i5 | s5);
            is2[i2] = tz.Gk((i6 & i2) + (i6 | i2) + i4);
            int i7 = 1;
            while (i7 != 0) {
                int i8 = i2 ^ i7;
                i7 = (i2 & i7) << 1;
                i2 = i8;
            }
        }
        // Tag for every log line from start, including the one in the final catch.
        String tag = new String(is2, 0, i2);

        try {
            SafeLogger.log(tag, UwM.Kd("", (short) (mQ.Qd() ^ 0xfffffc3c)));

            // findViewById returns null for an id that is not in this view; the later setText or
            // setAnimationJson call then throws and the catch at the end handles it.
            micView = view.findViewById(R.id.mic);
            this.context = context;
            stateText = view.findViewById(R.id.mic_state);
            errorText = view.findViewById(R.id.mic_error);

            // The error line is hidden again here because onError leaves it visible with the retry
            // text.
            stateText.setText(R.string.mic_start_speaking);
            errorText.setVisibility(View.INVISIBLE);

            // Loads animation data in JSON form from a raw resource. readStream closes the stream
            // itself and returns an empty result if reading fails, and that result is still handed
            // to the view.
            InputStream stream = context.getResources().openRawResource(R.raw.simulation);
            String json = readStream(stream);
            micView.setAnimationJson(json, null);

            // A fresh recognizer is created on every start and replaces whatever the field held
            // before.
            recognizer = SpeechRecognizer.isRecognitionAvailable(context) ? SpeechRecognizer.createSpeechRecognizer(context) : null;

            // When recognition is unavailable, only the else branch's log line runs, no listening
            // begins, and the listening flag keeps its previous value.
            if (recognizer != null) {
                SafeLogger.log(tag, NwM.Zd("", (short) (nX.Qd() ^ 0xffff9ada)));

                // Receives exactly two entries below and is stored in the Intent under
                // languagesKey.
                ArrayList<String> languages = new ArrayList<>();
                Intent intent = new Intent(action).setAction(action);

                // Key for the first extra; its value is the string built in the loop that follows.
                String extraName = awM.xd("", (short) (zF.Qd() ^ 0x269c));

                short s10 = (short) (nX.Qd() ^ 0xffff83f6);
                int[] is3 = new int["".length()];
                fB b3 = new fB("");
                int i3 = 0;
                while (b3.Cpd()) {
                    int i4 = b3.Dpd();
                    Tz tz = Tz.Kd(i4);
                    int i5 = tz.Wk(i4);
                    // i6 starts at twice s10 and the carry loop adds the index; at index 2 the
                    // offset is 2 * s10 + 2, and then the character value is added.
                    int i6 = s10 + s10;
                    int i7 = i3;
                    while (i7 != 0) {
                        int i8 = i6 ^ i7;
                        i7 = (i6 & i7) << 1;
                        i6 = i8;
                    }
                    is3[i3] = tz.Gk((i6 & i5) + (i6 | i5));
                    i3 = (i3 & 1) + (i3 | 1);
                }
                String extraValue = new String(is3, 0, i3);

                intent.putExtra(extraName, extraValue);

                short s12 = (short) (Fb.Qd() ^ 0x79d5);
                int[] is4 = new int["".length()];
                fB b4 = new fB("");
                int i4 = 0;
                while (b4.Cpd()) {
                    int i5 = b4.Dpd();
                    Tz tz = Tz.Kd(i5);
                    int i6 = tz.Wk(i5);
                    // Here the index is mixed in with xor rather than added, and the character
                    // value is then added by the carry loop.
                    int i7 = s12 ^ i4;
                    while (i6 != 0) {
                        int i8 = i7 ^ i6;
                        i6 = (i7 & i6) << 1;
                        i7 = i8;
                    }
                    is4[i4] = tz.Gk(i7);
                    int i8 = 1;
                    while (i8 != 0) {
                        int i9 = i4 ^ i8;
                        i8 = (i4 & i8) << 1;
                        i4 = i9;
                    }
                }
                // The list order is fixed: first the string just built, then the value from
                // UwM.Od.
                languages.add(new String(is4, 0, i4));
                languages.add(UwM.Od("", (short) (nX.Qd() ^ 0xffffa4d8), (short) (nX.Qd() ^ 0xffffb2e1)));

                short s15 = (short) (Fb.Qd() ^ 0x4faf);
                int[] is5 = new int["".length()];
                fB b5 = new fB("");
                int i5 = 0;
                while (b5.Cpd()) {
                    int i6 = b5.Dpd();
                    Tz tz = Tz.Kd(i6);
                    // Each character value has s15 + i5 subtracted, that sum being written as (s15
                    // & i5) + (s15 | i5).
                    is5[i5] = tz.Gk(tz.Wk(i6) - ((s15 & i5) + (s15 | i5)));
                    int i7 = 1;
                    while (i7 != 0) {
                        int i8 = i5 ^ i7;
                        i7 = (i5 & i7) << 1;
                        i5 = i8;
                    }
                }
                String languagesKey = new String(is5, 0, i5);
                // An ArrayList goes through the Serializable overload of putExtra.
                intent.putExtra(languagesKey, languages);

                SafeLogger.log(tag, IwM.qd("", (short) (kr.Qd() ^ 0x3850)));
                // The locale of the running LatinIME instance decides what the language extras
                // below carry when a network is available.
                Locale locale = LatinIME.getInstance().getLocale();

                SafeLogger.log(tag, hwM.kd("", (short) (zd.Qd() ^ 0x7e4a), (short) (zd.Qd() ^ 0x58bb)) + locale);

                // This key is used by both branches below, so whichever branch runs stores exactly
                // one value under it.
                String languageKey = hwM.vd("", (short) (nX.Qd() ^ 0xffffa398), (short) (nX.Qd() ^ 0xfffff9a7));

                // check the network status
                if (isNetworkAvailable(context)) {
                    // Online: the keyboard locale's toString form, language and country joined by
                    // an underscore such as en_US, is stored under three different keys.
                    SafeLogger.log(tag, GwM.Xd("", (short) (Qs.Qd() ^ 0xffffda5e), (short) (Qs.Qd() ^ 0xffffbb34)));

                    String localeName = locale.toString();

                    intent.putExtra(languageKey, localeName);

                    short s22 = (short) (zF.Qd() ^ 0x26e4);
                    short s23 = (short) (zF.Qd() ^ 0x3b47);
                    int[] is6 = new int["".length()];
                    fB b6 = new fB("");
                    int i6 = 0;
                    while (b6.Cpd()) {
                        int i7 = b6.Dpd();
                        Tz tz = Tz.Kd(i7);
                        int i8 = tz.Wk(i7);
                        int i9 = s22;
                        int i10 = i6;
                        while (i10 != 0) {
                            int i11 = i9 ^ i10;
                            i10 = (i9 & i10) << 1;
                            i9 = i11;
                        }
                        // i9 is s22 plus the index; i11 adds the character value, and s23 is added
                        // last, each step using the sum idioms.
                        int i11 = (i9 & i8) + (i9 | i8);
                        is6[i6] = tz.Gk((i11 & s23) + (i11 | s23));
                        int i12 = 1;
                        while (i12 != 0) {
                            int i13 = i6 ^ i12;
                            i12 = (i6 & i12) << 1;
                            i6 = i13;
                        }
                    }
                    intent.putExtra(new String(is6, 0, i6), localeName);
                    // Third key for the same locale name.
                    intent.putExtra(IwM.yd("", (short) (zd.Qd() ^ 0x7d0e)), localeName);

                } else {
                    // Offline: a Locale is put together from a fixed language and region instead
                    // of the keyboard locale, and only languageKey is set, so the other two online
                    // keys are absent from the Intent.
                    SafeLogger.log(tag, GwM.Yd("", (short) (kr.Qd() ^ 0x10ff), (short) (kr.Qd() ^ 0x5b62)));

                    Locale.Builder builder = new Locale.Builder();

                    short s21 = (short) (Fb.Qd() ^ 0x234c);
                    short s22 = (short) (Fb.Qd() ^ 0x1814);
                    int[] is6 = new int["".length()];
                    fB b6 = new fB("");
                    int i6 = 0;
                    while (b6.Cpd()) {
                        int i7 = b6.Dpd();
                        Tz tz = Tz.Kd(i7);
                        // i6 * s22 ^ s21 groups as (i6 * s22) ^ s21, because multiplication binds
                        // tighter than xor.
                        is6[i6] = tz.Gk(tz.Wk(i7) - (i6 * s22 ^ s21));
                        i6++;
                    }
                    // setLanguage and setRegion throw IllformedLocaleException for values that are
                    // not well formed, which would end start through the catch.
                    builder.setLanguage(new String(is6, 0, i6));
                    builder.setRegion(NwM.zd("", (short) (zd.Qd() ^ 0x766e), (short) (zd.Qd() ^ 0x2ba9)));

                    Locale custom = builder.build();

                    // toLanguageTag joins language and region with a hyphen, unlike the underscore
                    // form that the online branch stores.
                    intent.putExtra(languageKey, custom.toLanguageTag());
                }

                // Local copy of the field, already known to be non-null from the check above.
                SpeechRecognizer recognizer = this.recognizer;

                SafeLogger.log(tag, IwM.ud("", (short) (zd.Qd() ^ 0x1ad2)));
                // The listener has to be registered before startListening so that this session's
                // callbacks reach the methods of this object.
                recognizer.setRecognitionListener(this);

                short s21 = (short) (zF.Qd() ^ 0x26a5);
                int[] is6 = new int["".length()];
                fB b6 = new fB("");
                int i6 = 0;
                while (b6.Cpd()) {
                    int i7 = b6.Dpd();
                    Tz tz = Tz.Kd(i7);
                    int i8 = tz.Wk(i7);
                    // (s21 & s21) + (s21 | s21) is 2 * s21, and adding s21 gives 3 * s21; the two
                    // carry loops then add the index and the character value.
                    int i9 = (s21 & s21) + (s21 | s21) + s21;
                    int i10 = i6;
                    while (i10 != 0) {
                        int i11 = i9 ^ i10;
                        i10 = (i9 & i10) << 1;
                        i9 = i11;
                    }
                    while (i8 != 0) {
                        int i11 = i9 ^ i8;
                        i8 = (i9 & i8) << 1;
                        i9 = i11;
                    }
                    is6[i6] = tz.Gk(i9);
                    int i11 = 1;
                    while (i11 != 0) {
                        int i12 = i6 ^ i11;
                        i11 = (i6 & i11) << 1;
                        i6 = i12;
                    }
                }
                SafeLogger.log(tag, new String(is6, 0, i6));
                SafeLogger.log(tag, listeningLog);
                // startListening returns at once; the session continues through onReadyForSpeech,
                // onRmsChanged and then onResults or onError.
                recognizer.startListening(intent);

                SafeLogger.log(tag, listeningLog);

            } else {
                // Only this log line runs, and the views keep the start-speaking text set above.
                SafeLogger.log(tag, UwM.Kd("", (short) (nX.Qd() ^ 0xffff8742)));
            }
        } catch(Exception e) {
            // Every exception from the try ends up here with its message appended to the logged
            // text.
            SafeLogger.logError(tag, NwM.Zd("", (short) (zF.Qd() ^ 0x31da)) + e.getMessage());
        }
    }

    /**
     * Called when the recognizer is ready for audio; after a log line, its only state change is
     * setting the listening flag to true.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        String tag = GwM.Xd("", (short) (kr.Qd() ^ 0x21b4), (short) (kr.Qd() ^ 0x3d65));
        short s1 = (short) (mQ.Qd() ^ 0xffffe9e6);
        short s2 = (short) (mQ.Qd() ^ 0xffffd1ce);
        int[] is = new int["".length()];
        fB b = new fB("");
        int i = 0;
        while (b.Cpd()) {
            int i1 = b.Dpd();
            Tz tz = Tz.Kd(i1);
            int i2 = tz.Wk(i1);
            int i3 = s1;
            int i4 = i;
            while (i4 != 0) {
                int i5 = i3 ^ i4;
                i4 = (i3 & i4) << 1;
                i3 = i5;
            }
            is[i] = tz.Gk((i3 & i2) + (i3 | i2) + s2);
            i++;
        }
        SafeLogger.log(tag, new String(is, 0, i));
        setListening(true);
    }

    /**
     * Only logs; the listening flag was already set when the recognizer became ready.
     */
    @Override
    public void onBeginningOfSpeech() {
        String tag = UwM.Od("", (short) (zo.Qd() ^ 0xffff9a7e), (short) (zo.Qd() ^ 0xffffc94a));
        short s1 = (short) (mQ.Qd() ^ 0xffffdcaa);
        int[] is = new int["".length()];
        fB b = new fB("");
        int i = 0;
        while (b.Cpd()) {
            int i1 = b.Dpd();
            Tz tz = Tz.Kd(i1);
            // Subtracts s1 plus the index from each character value.
            is[i] = tz.Gk(tz.Wk(i1) - (s1 + i));
            i++;
        }
        SafeLogger.log(tag, new String(is, 0, i));
    }

    /**
     * Raw audio buffers are ignored.
     */
    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    /**
     * Called repeatedly with the input level in decibels. Every call logs the level, appended to a
     * fixed message, and then picks the microphone animation.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        String tag = awM.xd("", (short) (nX.Qd() ^ 0xffffad8e)), action = NwM.Zd("", (short) (mQ.Qd() ^ 0xffff9a30)) + rmsdB;

        SafeLogger.log(tag, action);

        try {
            // The cut is strictly above 5.0: a level of 6.2 plays the voice animation, while
            // exactly 5.0 or any negative level plays the silence animation.
            if(rmsdB > 5.0f) {
                micView.animateVoice();
            } else {
                micView.animateSilence();
            }
        } catch(Exception e) {
            // Reached when an animation call throws, for example when micView was never set; the
            // exception is logged instead of leaving the callback.
            short s2 = (short) (zd.Qd() ^ 0x58c3);
            int[] is = new int["".length()];
            fB b = new fB("");
            int i1 = 0;
            while (b.Cpd()) {
                int i2 = b.Dpd();
                Tz tz = Tz.Kd(i2);
                int i3 = tz.Wk(i2);
                // (s2 & s2) + (s2 | s2) is 2 * s2; the index is added to that, and then the
                // character value through the carry loop.
                int i4 = (s2 & s2) + (s2 | s2) + i1;
                while (i3 != 0) {
                    int i5 = i4 ^ i3;
                    i3 = (i4 & i3) << 1;
                    i4 = i5;
                }
                is[i1] = tz.Gk(i4);
                i1 = (i1 & 1) + (i1 | 1);
            }
            SafeLogger.logError(tag, new String(is, 0, i1) + e.getMessage());
        }
    }

    /**
     * Clears the listening flag after logging; the views keep their state until onResults or
     * onError resets them.
     */
    @Override
    public void onEndOfSpeech() {
        short s = (short) (zo.Qd() ^ 0xffffd597);
        int[] is = new int["".length()];
        fB b = new fB("");
        int i = 0;
        while (b.Cpd()) {
            int i1 = b.Dpd();
            Tz tz = Tz.Kd(i1);
            int i2 = tz.Wk(i1);
            // The short array is indexed modulo its length, so entries repeat once the index
            // passes its end; with length 4, index 5 uses entry 1.
            short[] ss = dN.Qd;
            short s1 = ss[i % ss.length];
            int i3 = s;
            int i4 = s;
            // This carry loop adds s to itself, so i3 is 2 * s.
            while (i4 != 0) {
                int i5 = i3 ^ i4;
                i4 = (i3 & i4) << 1;
                i3 = i5;
            }
            is[i] = tz.Gk((s1 ^ i3 + i) + i2);
            i++;
        }
        String tag = new String(is, 0, i);
        short s2 = (short) (Qs.Qd() ^ 0xffffe96b);
        short s3 = (short) (Qs.Qd() ^ 0xffff9d8c);
        int[] is1 = new int["".length()];
        fB b1 = new fB("");
        int i1 = 0;
        while (b1.Cpd()) {
            int i2 = b1.Dpd();
            Tz tz = Tz.Kd(i2);
            is1[i1] = tz.Gk(tz.Wk(i2) - (s2 + i1) + s3);
            i1 = (i1 & 1) + (i1 | 1);
        }
        SafeLogger.log(tag, new String(is1, 0, i1));
        setListening(false);
    }

    /**
     * Ends a failed session. It clears the flag and resets the views to the inactive state with
     * the retry message shown. It then logs a message chosen by the error code, and finally stops
     * and destroys the recognizer, so the next session needs a new start call.
     */
    @Override
    public void onError(int errorCode) {

        short s = (short) (zd.Qd() ^ 0x3d11);
        short s1 = (short) (zd.Qd() ^ 0x2967);
        int[] is = new int["".length()];
        fB b = new fB("");
        int i1 = 0;
        while (b.Cpd()) {
            int i2 = b.Dpd();
            Tz tz = Tz.Kd(i2);
            // i1 * s1 ^ s groups as (i1 * s1) ^ s, and the character value is added to that.
            is[i1] = tz.Gk((i1 * s1 ^ s) + tz.Wk(i2));
            int i3 = 1;
            while (i3 != 0) {
                int i4 = i1 ^ i3;
                i3 = (i1 & i3) << 1;
                i1 = i4;
            }
        }
        // Prepended to the exception message in both catch blocks of this method.
        String errorPrefix = new String(is, 0, i1);

        String tag = GwM.Xd("", (short) (Qs.Qd() ^ 0xffffe42f), (short) (Qs.Qd() ^ 0xffffbe87));
        short s4 = (short) (kr.Qd() ^ 0x3797);
        short s5 = (short) (kr.Qd() ^ 0x7f7a);
        int[] is1 = new int["".length()];
        fB b1 = new fB("");
        int i2 = 0;
        while (b1.Cpd()) {
            int i3 = b1.Dpd();
            Tz tz = Tz.Kd(i3);
            int i4 = tz.Wk(i3);
            int i5 = s4 + i2;
            is1[i2] = tz.Gk((i5 & i4) + (i5 | i4) + s5);
            i2 = (i2 & 1) + (i2 | 1);
        }
        String action = new String(is1, 0, i2);

        SafeLogger.log(tag, action);
        // The flag is cleared before any view work, so it is false even if the reset below throws.
        setListening(false);

        try {

            // Same reset as in onResults and stop, except that here the error line also becomes
            // visible with the retry text; start hides it again.
            micView.stopAnimation();

            InputStream stream = context.getResources().openRawResource(R.raw.inactive);
            String json = readStream(stream);

            micView.setAnimationJson(json, null);

            stateText.setText(R.string.mic_tap_to_speak);
            errorText.setVisibility(View.VISIBLE);

            errorText.setText(R.string.mic_please_try_again);

            // Each case only picks a log message; the view reset and the recognizer release are
            // the same for every code.
            switch (errorCode) {

                case SpeechRecognizer.ERROR_AUDIO: {
                    SafeLogger.log(tag, NwM.wd("", (short) (zF.Qd() ^ 0x4f0)));
                    break;
                }
                case SpeechRecognizer.ERROR_CLIENT: {
                    SafeLogger.log(tag, awM.xd("", (short) (mQ.Qd() ^ 0xffffaefb)));
                    break;
                }
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: {
                    short s6 = (short) (zo.Qd() ^ 0xffffdbd6);
                    int[] is2 = new int["".length()];
                    fB b2 = new fB("");
                    int i4 = 0;
                    while (b2.Cpd()) {
                        int i5 = b2.Dpd();
                        Tz tz = Tz.Kd(i5);
                        int i6 = tz.Wk(i5);
                        int i7 = s6;
                        int i8 = i4;
                        while (i8 != 0) {
                            int i9 = i7 ^ i8;
                            i8 = (i7 & i8) << 1;
                            i7 = i9;
                        }
                        // The first carry loop adds the index to s6 and this one adds the
                        // character value.
                        while (i6 != 0) {
                            int i9 = i7 ^ i6;
                            i6 = (i7 & i6) << 1;
                            i7 = i9;
                        }
                        is2[i4] = tz.Gk(i7);
                        i4 = (i4 & 1) + (i4 | 1);
                    }
                    SafeLogger.log(tag, new String(is2, 0, i4));
                    break;
                }
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                    short s6 = (short) (mQ.Qd() ^ 0xffffc800);
                    int[] is2 = new int["".length()];
                    fB b2 = new fB("");
                    int i4 = 0;
                    while (b2.Cpd()) {
                        int i5 = b2.Dpd();
                        Tz tz = Tz.Kd(i5);
                        is2[i4] = tz.Gk(tz.Wk(i5) - (s6 + i4));
                        int i6 = 1;
                        while (i6 != 0) {
                            int i7 = i4 ^ i6;
                            i6 = (i4 & i6) << 1;
                            i4 = i7;
                        }
                    }
                    SafeLogger.log(tag, new String(is2, 0, i4));
                    break;
                }
                case SpeechRecognizer.ERROR_NETWORK: {
                    short s6 = (short) (mQ.Qd() ^ 0xffffadba);
                    short s7 = (short) (mQ.Qd() ^ 0xffff9d60);
                    int[] is2 = new int["".length()];
                    fB b2 = new fB("");
                    int i4 = 0;
                    while (b2.Cpd()) {
                        int i5 = b2.Dpd();
                        Tz tz = Tz.Kd(i5);
                        int i6 = tz.Wk(i5);
                        short[] ss = dN.Qd;
                        short s8 = ss[i4 % ss.length];
                        int i7 = i4 * s7;
                        // s8 ^ (i7 & s6) + (i7 | s6) groups as s8 ^ (i7 + s6), where i7 is the
                        // index times s7.
                        is2[i4] = tz.Gk(i6 - (s8 ^ (i7 & s6) + (i7 | s6)));
                        i4++;
                    }
                    SafeLogger.log(tag, new String(is2, 0, i4));
                    break;
                }
                case SpeechRecognizer.ERROR_NO_MATCH: {
                    short s6 = (short) (mQ.Qd() ^ 0xffffe0af);
                    int[] is2 = new int["".length()];
                    fB b2 = new fB("");
                    int i4 = 0;
                    while (b2.Cpd()) {
                        int i5 = b2.Dpd();
                        Tz tz = Tz.Kd(i5);
                        int i6 = tz.Wk(i5);
                        int i7 = (s6 & s6) + (s6 | s6);
                        int i8 = i4;
                        while (i8 != 0) {
                            int i9 = i7 ^ i8;
                            i8 = (i7 & i8) << 1;
                            i7 = i9;
                        }
                        is2[i4] = tz.Gk(i6 - i7);
                        i4++;
                    }
                    SafeLogger.log(tag, new String(is2, 0, i4));
                    break;
                }
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                    short s6 = (short) (nX.Qd() ^ 0xffff97a9);
                    int[] is2 = new int["".length()];
                    fB b2 = new fB("");
                    int i4 = 0;
                    while (b2.Cpd()) {
                        int i5 = b2.Dpd();
                        Tz tz = Tz.Kd(i5);
                        int i6 = tz.Wk(i5);
                        int i7 = (s6 & s6) + (s6 | s6);
                        // i7 is 2 * s6 and i8 is 3 * s6; the index is added next and then the
                        // character value.
                        int i8 = (i7 & s6) + (i7 | s6);
                        int i9 = (i8 & i4) + (i8 | i4);
                        is2[i4] = tz.Gk((i9 & i6) + (i9 | i6));
                        int i10 = 1;
                        while (i10 != 0) {
                            int i11 = i4 ^ i10;
                            i10 = (i4 & i10) << 1;
                            i4 = i11;
                        }
                    }
                    SafeLogger.log(tag, new String(is2, 0, i4));
                    break;
                }
                case SpeechRecognizer.ERROR_SERVER: {
                    SafeLogger.log(tag, awM.Vd("", (short) (Fb.Qd() ^ 0x22aa)));
                    break;
                }
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: {
                    short s6 = (short) (zo.Qd() ^ 0xffffb711);
                    int[] is2 = new int["".length()];
                    fB b2 = new fB("");
                    int i4 = 0;
                    while (b2.Cpd()) {
                        int i5 = b2.Dpd();
                        Tz tz = Tz.Kd(i5);
                        int i6 = tz.Wk(i5);
                        int i7 = s6;
                        int i8 = s6;
                        while (i8 != 0) {
                            int i9 = i7 ^ i8;
                            i8 = (i7 & i8) << 1;
                            i7 = i9;
                        }
                        int i9 = (i7 & s6) + (i7 | s6);
                        // i7 is 2 * s6 and i9 is 3 * s6; this sum plus the index is subtracted
                        // from each character value.
                        is2[i4] = tz.Gk(i6 - ((i9 & i4) + (i9 | i4)));
                        int i10 = 1;
                        while (i10 != 0) {
                            int i11 = i4 ^ i10;
                            i10 = (i4 & i10) << 1;
                            i4 = i11;
                        }
                    }
                    SafeLogger.log(tag, new String(is2, 0, i4));
                    break;
                }
                case SpeechRecognizer.ERROR_SERVER_DISCONNECTED: {
                    short s6 = (short) (kr.Qd() ^ 0xe0f);
                    short s7 = (short) (kr.Qd() ^ 0x29ba);
                    int[] is2 = new int["".length()];
                    fB b2 = new fB("");
                    int i4 = 0;
                    while (b2.Cpd()) {
                        int i5 = b2.Dpd();
                        Tz tz = Tz.Kd(i5);
                        // Subtracts s6 plus the index, and then s7, from each character value.
                        is2[i4] = tz.Gk(tz.Wk(i5) - (s6 + i4) - s7);
                        int i6 = 1;
                        while (i6 != 0) {
                            int i7 = i4 ^ i6;
                            i6 = (i4 & i6) << 1;
                            i4 = i7;
                        }
                    }
                    SafeLogger.log(tag, new String(is2, 0, i4));
                    break;
                }
                case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED: {
                    SafeLogger.log(tag, GwM.Ud("", (short) (Fb.Qd() ^ 0x6e2), (short) (Fb.Qd() ^ 0x7f8c)));
                    break;
                }
                case SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE: {
                    SafeLogger.log(tag, GwM.Yd("", (short) (Fb.Qd() ^ 0x18ce), (short) (Fb.Qd() ^ 0x50b4)));
                    break;
                }
                // This code has no named constant here and gets its own log line; any other
                // unlisted code falls through to default.
                case -15: {
                    SafeLogger.log(tag, IwM.qd("", (short) (zd.Qd() ^ 0x98f)));
                    break;
                }
                default: {
                    SafeLogger.log(tag, IwM.yd("", (short) (zF.Qd() ^ 0x2e4)));
                    break;
                }
            }

        } catch(Exception e) {
            SafeLogger.logError(tag, errorPrefix + e.getMessage());
        }

        // Runs after the try, so the recognizer is released even when the view reset failed;
        // destroy has a try of its own, so a failure there is only logged.
        if(recognizer != null) {
            recognizer.stopListening();
            try{
                recognizer.destroy();
            } catch(Exception e) {
                SafeLogger.logError(tag, errorPrefix + e.getMessage());
            }
        }
    }

    /**
     * Ends a successful session. It resets the views, commits the first candidate, if there is
     * one, to the editor, and then releases the recognizer as onError does. The listening flag is
     * left untouched here and relies on onEndOfSpeech having cleared it.
     */
    @Override
    public void onResults(Bundle results) {

        short s = (short) (zd.Qd() ^ 0x2f92);
        int[] is = new int["".length()];
        fB b = new fB("");
        int i = 0;
        while (b.Cpd()) {
            int i1 = b.Dpd();
            Tz tz = Tz.Kd(i1);
            is[i] = tz.Gk(tz.Wk(i1) - (s ^ i));
            i++;
        }
        String errorPrefix = new String(is, 0, i);

        short s2 = (short) (zd.Qd() ^ 0x28d3);
        short s3 = (short) (zd.Qd() ^ 0x2c4f);
        int[] is1 = new int["".length()];
        fB b1 = new fB("");
        int i1 = 0;
        while (b1.Cpd()) {
            int i2 = b1.Dpd();
            Tz tz = Tz.Kd(i2);
            int i3 = tz.Wk(i2);
            short[] ss = dN.Qd;
            short s4 = ss[i1 % ss.length];
            int i4 = s2;
            int i5 = s2;
            while (i5 != 0) {
                int i6 = i4 ^ i5;
                i5 = (i4 & i5) << 1;
                i4 = i6;
            }
            int i6 = i1 * s3;
            // s4 ^ (i4 & i6) + (i4 | i6) groups as s4 ^ (i4 + i6), with i4 being 2 * s2 and i6 the
            // index times s3.
            int i7 = s4 ^ (i4 & i6) + (i4 | i6);
            while (i3 != 0) {
                int i8 = i7 ^ i3;
                i3 = (i7 & i3) << 1;
                i7 = i8;
            }
            is1[i1] = tz.Gk(i7);
            i1 = (i1 & 1) + (i1 | 1);
        }
        String tag = new String(is1, 0, i1);

        SafeLogger.log(tag, GwM.Ud("", (short) (mQ.Qd() ^ 0xffffdf02), (short) (mQ.Qd() ^ 0xffff81ba)));

        try {

            micView.stopAnimation();

            InputStream stream = context.getResources().openRawResource(R.raw.inactive);
            String json = readStream(stream);

            micView.setAnimationJson(json, null);
            stateText.setText(R.string.mic_tap_to_speak);

            short s5 = (short) (zo.Qd() ^ 0xffff917b);
            short s6 = (short) (zo.Qd() ^ 0xfffff95c);
            int[] is2 = new int["".length()];
            fB b2 = new fB("");
            int i3 = 0;
            while (b2.Cpd()) {
                int i4 = b2.Dpd();
                Tz tz = Tz.Kd(i4);
                is2[i3] = tz.Gk(tz.Wk(i4) - (s5 + i3) - s6);
                i3 = (i3 & 1) + (i3 | 1);
            }
            String resultsKey = new String(is2, 0, i3);
            // getStringArrayList returns null when the key is absent from the bundle, a case the
            // next check covers.
            List<String> matches = results.getStringArrayList(resultsKey);

            // The conditions run left to right, so get(0) is only reached on a non-null, non-empty
            // list; any of the four being true skips the commit and only logs.
            if (matches == null || matches.isEmpty() || matches.get(0) == null || matches.get(0).isEmpty()) {
                short s8 = (short) (zo.Qd() ^ 0xffffa630);
                int[] is3 = new int["".length()];
                fB b3 = new fB("");
                int i4 = 0;
                while (b3.Cpd()) {
                    int i5 = b3.Dpd();
                    Tz tz = Tz.Kd(i5);
                    int i6 = tz.Wk(i5);
                    int i7 = s8;
                    int i8 = s8;
                    while (i8 != 0) {
                        int i9 = i7 ^ i8;
                        i8 = (i7 & i8) << 1;
                        i7 = i9;
                    }
                    int i9 = s8;
                    while (i9 != 0) {
                        int i10 = i7 ^ i9;
                        i9 = (i7 & i9) << 1;
                        i7 = i10;
                    }
                    int i10 = i4;
                    while (i10 != 0) {
                        int i11 = i7 ^ i10;
                        i10 = (i7 & i10) << 1;
                        i7 = i11;
                    }
                    is3[i4] = tz.Gk((i7 & i6) + (i7 | i6));
                    int i11 = 1;
                    while (i11 != 0) {
                        int i12 = i4 ^ i11;
                        i11 = (i4 & i11) << 1;
                        i4 = i12;
                    }
                }
                SafeLogger.log(tag, new String(is3, 0, i4));
            } else {
                // Only the first candidate is used and the rest are ignored. The boolean from
                // commitRecognized is not checked, so the following log line runs whether or not
                // the text was written.
                commitRecognized(matches.get(0));
                SafeLogger.log(tag, IwM.ud("", (short) (mQ.Qd() ^ 0xffff8400)));
            }

            short s8 = (short) (kr.Qd() ^ 0x2d0f);
            int[] is3 = new int["".length()];
            fB b3 = new fB("");
            int i4 = 0;
            while (b3.Cpd()) {
                int i5 = b3.Dpd();
                Tz tz = Tz.Kd(i5);
                int i6 = tz.Wk(i5);
                // i7 is 2 * s8 plus the index; that sum is subtracted from each character value.
                int i7 = s8 + s8;
                int i8 = i4;
                while (i8 != 0) {
                    int i9 = i7 ^ i8;
                    i8 = (i7 & i8) << 1;
                    i7 = i9;
                }
                is3[i4] = tz.Gk(i6 - i7);
                int i9 = 1;
                while (i9 != 0) {
                    int i10 = i4 ^ i9;
                    i9 = (i4 & i9) << 1;
                    i4 = i10;
                }
            }
            SafeLogger.log(tag, new String(is3, 0, i4));

        } catch(Exception e) {
            SafeLogger.logError(tag, errorPrefix + e.getMessage());
        }

        // Same release as in onError: it runs after the try, and destroy failures are logged with
        // errorPrefix.
        if(recognizer != null) {
            recognizer.stopListening();
            try{
                recognizer.destroy();
            } catch(Exception e) {
                SafeLogger.logError(tag, errorPrefix + e.getMessage());
            }
        }
    }

    /**
     * Partial hypotheses are only logged; nothing reaches the editor before onResults.
     */
    @Override
    public void onPartialResults(Bundle partialResults) {
        SafeLogger.log(hwM.kd("", (short) (zo.Qd() ^ 0xfffff955), (short) (zo.Qd() ^ 0xffffa4c1)),
                hwM.vd("", (short) (zF.Qd() ^ 0x1628), (short) (zF.Qd() ^ 0x7a81)));
    }

    /**
     * Recognizer events are ignored.
     */
    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * Returns true only when the ConnectivityManager reports an active network that is connected,
     * and false when there is no active network. The service name passed to getSystemService is
     * built in the loop. A null manager would throw from here to the caller, which in start lands
     * in its catch.
     */
    public boolean isNetworkAvailable(Context context) {
        short s = (short) (Fb.Qd() ^ 0x1a12);
        int[] is = new int["".length()];
        fB b = new fB("");
        int i = 0;
        while (b.Cpd()) {
            int i1 = b.Dpd();
            Tz tz = Tz.Kd(i1);
            int i2 = tz.Wk(i1);
            // Mixes the index in with xor, then adds the character value with the carry loop.
            int i3 = s ^ i;
            while (i2 != 0) {
                int i4 = i3 ^ i2;
                i2 = (i3 & i2) << 1;
                i3 = i4;
            }
            is[i] = tz.Gk(i3);
            i = (i & 1) + (i | 1);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(new String(is, 0, i));
        // The active network is queried twice, once for the null check and once for isConnected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Reads the whole stream into memory and returns it as text. On an IOException the result
     * stays empty. Any other exception, such as a null stream, goes to the outer catch, is logged
     * with its message, and also leaves the result empty.
     */
    public String readStream(InputStream stream) {
        String result = "";

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // 1024-byte chunks; a read may fill less than the buffer, so only length bytes are
            // copied each time.
            byte[] buffer = new byte[1024];
            int length;

            try {
                while (true) {
                    // read returns -1 at end of stream, the only normal exit from this loop.
                    if (!((length = stream.read(buffer)) != -1)) break;
                    outputStream.write(buffer, 0, length);
                }

                outputStream.close();
                // The input stream is closed here, so every caller passes a freshly opened stream,
                // as the openRawResource calls do.
                stream.close();

                // toString turns the bytes into text with the platform default charset.
                result = outputStream.toString();
            } catch (IOException e) {
                // a failed read leaves the result empty
            }
        } catch(Exception e) {
            short s1 = (short) (zd.Qd() ^ 0x35a7);
            int[] is = new int["".length()];
            fB b = new fB("");
            int i = 0;
            while (b.Cpd()) {
                int i1 = b.Dpd();
                Tz tz = Tz.Kd(i1);
                // (s1 ^ i) plus the character value gives each character.
                is[i] = tz.Gk((s1 ^ i) + tz.Wk(i1));
                int i2 = 1;
                while (i2 != 0) {
                    int i3 = i ^ i2;
                    i2 = (i & i2) << 1;
                    i = i3;
                }
            }
            String message = new String(is, 0, i) + e.getMessage();
            SafeLogger.logError(UwM.Od("", (short) (zo.Qd() ^ 0xffffa9fa), (short) (zo.Qd() ^ 0xffffe58d)), message);
        }

        return result;
    }

    /**
     * Ends listening on demand. With a recognizer present, it stops and destroys it, resets the
     * views to the inactive state, and clears the flag. With none, it only logs.
     * setListening(false) comes last inside the try, so an earlier exception leaves the flag as it
     * was.
     */
    public void stop() {
        String tag = hwM.kd("", (short) (Qs.Qd() ^ 0xfffff16d), (short) (Qs.Qd() ^ 0xffffcb35)),
               action = hwM.vd("", (short) (zo.Qd() ^ 0xfffffee1), (short) (zo.Qd() ^ 0xffff95c6));

        SafeLogger.log(tag, action);

        if(recognizer != null) {
            SafeLogger.log(tag, GwM.Xd("", (short) (mQ.Qd() ^ 0xffffa242), (short) (mQ.Qd() ^ 0xffffbaea)));
            try {
                recognizer.stopListening();
                recognizer.destroy();

                micView.stopAnimation();

                InputStream stream = context.getResources().openRawResource(R.raw.inactive);
                String json = readStream(stream);

                micView.setAnimationJson(json, null);
                stateText.setText(R.string.mic_tap_to_speak);

                setListening(false);

            } catch(Exception e) {
                SafeLogger.logError(tag, hwM.od("", (short) (zF.Qd() ^ 0x1e2e), (short) (zF.Qd() ^ 0x4dcc)) + e.getMessage());
            }
        } else {
            SafeLogger.log(tag, IwM.yd("", (short) (nX.Qd() ^ 0xffffaf8f)));
        }
    }

    /**
     * Writes input into the focused editor at the cursor. It returns true when the edit went
     * through, and false when there is no input connection or any step throws. The edits sit
     * inside a batch edit so the editor treats them as one change, and the catch ends the batch
     * whenever a connection was obtained.
     */
    public boolean commitRecognized(final String input) {

        String tag = awM.Qd("", (short) (zd.Qd() ^ 0x338e));
        InputConnection ic = null;

        try {

            ic = LatinIME.getInstance().getCurrentInputConnection();
            EditorInfo ei = LatinIME.getInstance().getCurrentInputEditorInfo();

            // No connection means no focused editor; returning before beginBatchEdit keeps begin
            // and end in pairs.
            if (ic == null) {
                return false;
            }

            ic.beginBatchEdit();

            ExtractedTextRequest req = new ExtractedTextRequest();

            // getExtractedText can return null, and reading selectionStart then throws into the
            // catch, which ends the batch.
            ExtractedText et = ic.getExtractedText(req, 0);

            // Both values are only logged, except that start is also reused below as the number of
            // characters requested after the cursor.
            int start = et.selectionStart,
                end = et.selectionEnd;

            String action = IwM.qd("", (short) (zF.Qd() ^ 0x147));
            SafeLogger.log(tag, action + start);

            short s4 = (short) (Qs.Qd() ^ 0xffffa834);
            short s5 = (short) (Qs.Qd() ^ 0xfffff8a0);
            int[] is = new int["".length()];
            fB b = new fB("");
            int i = 0;
            while (b.Cpd()) {
                int i1 = b.Dpd();
                Tz tz = Tz.Kd(i1);
                int i2 = tz.Wk(i1) - (s4 + i);
                int i3 = s5;
                while (i3 != 0) {
                    int i4 = i2 ^ i3;
                    i3 = (i2 & i3) << 1;
                    i2 = i4;
                }
                is[i] = tz.Gk(i2);
                int i4 = 1;
                while (i4 != 0) {
                    int i5 = i ^ i4;
                    i4 = (i & i4) << 1;
                    i = i5;
                }
            }
            SafeLogger.log(tag, new String(is, 0, i) + end);

            // Asks for all text before the cursor; the editor may return less, and a null result
            // would throw here.
            int textBeforeCursorLength = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0).length();
            SafeLogger.log(tag, hwM.vd("", (short) (Qs.Qd() ^ 0xffff8e3e), (short) (Qs.Qd() ^ 0xffffe125)) + textBeforeCursorLength);

            // The first argument to getTextAfterCursor is the maximum count to return, here start;
            // with the cursor at position 0 the count is 0, so the after-length is 0.
            int textAfterCursorLength = ic.getTextAfterCursor(start, 0).length();
            SafeLogger.log(tag, GwM.Xd("", (short) (nX.Qd() ^ 0xffff8e43), (short) (nX.Qd() ^ 0xffffdeae)) + textAfterCursorLength);

            short s9 = (short) (zd.Qd() ^ 0x2c25);
            short s10 = (short) (zd.Qd() ^ 0x5477);
            int[] is1 = new int["".length()];
            fB b1 = new fB("");
            int i1 = 0;
            while (b1.Cpd()) {
                int i2 = b1.Dpd();
                Tz tz = Tz.Kd(i2);
                int i3 = tz.Wk(i2);
                int i4 = (s9 & i1) + (s9 | i1);
                int i5 = (i4 & i3) + (i4 | i3);
                is1[i1] = tz.Gk((i5 & s10) + (i5 | s10));
                i1 = (i1 & 1) + (i1 | 1);
            }
            // ei from getCurrentInputEditorInfo is dereferenced here and in the next lines, so a
            // null value ends in the catch.
            SafeLogger.log(tag, new String(is1, 0, i1) + ei.packageName);
            SafeLogger.log(tag, IwM.yd("", (short) (nX.Qd() ^ 0xffffb812)) + ei.inputType);

            // isSecureInputType matches three exact inputType values; only for those is the text
            // passed through CommandRunner.capitalizeWords, and otherwise it is committed as
            // recognized.
            boolean isSecureField = isSecureInputType(ei.inputType);
            String commit = isSecureField ? CommandRunner.capitalizeWords(input) : input;

            String prefix = GwM.Yd("", (short) (zF.Qd() ^ 0x427), (short) (zF.Qd() ^ 0x2ebf));

            // The prefix is added only when there is text before the cursor and it does not end in
            // a space, and both branches apply that same test. With before-text "hello" and input
            // "world", the commit becomes prefix + "world"; with "hello " it stays "world"; with
            // nothing before the cursor no prefix is added.
            if (textBeforeCursorLength > 0 && textAfterCursorLength == 0) {
                String textBeforeCursor = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();

                if (textBeforeCursor.charAt(textBeforeCursor.length() - 1) != ' ') {
                    commit = prefix + commit;
                }
            } else if (textBeforeCursorLength > 0 && textAfterCursorLength > 0) {

                String textBeforeCursor = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();

                if (textBeforeCursor.charAt(textBeforeCursor.length() - 1) != ' ') {
                    commit = prefix + commit;
                }

                String textAfterCursor = ic.getTextAfterCursor(start, 0).toString();

                textAfterCursor.charAt(0);
            }

            // Finishing composition first fixes any composing text in place, so the commit is
            // inserted rather than replacing it; newCursorPosition 1 leaves the cursor just after
            // the inserted text.
            ic.finishComposingText();
            ic.commitText(commit, 1);
            ic.finishComposingText();
            // Closes the batch opened by beginBatchEdit before returning true.
            ic.endBatchEdit();
            return true;

        } catch(Exception e) {
            // Logs the exception message, ends the batch if a connection was obtained, and reports
            // failure.
            SafeLogger.logError(tag, GwM.Ud("", (short) (zd.Qd() ^ 0x70b4), (short) (zd.Qd() ^ 0x22cc)) + e.getMessage());
            if (ic != null) {
                ic.endBatchEdit();
            }
            return false;
        }
    }

    /**
     * Logs the flag's value and returns it; it reflects the last setListening call, not the
     * recognizer's own state.
     */
    public boolean isListening() {
        short s = (short) (zd.Qd() ^ 0x6dc1);
        int[] is = new int["".length()];
        fB b = new fB("");
        int i = 0;
        while (b.Cpd()) {
            int i1 = b.Dpd();
            Tz tz = Tz.Kd(i1);
            int i2 = tz.Wk(i1);
            short[] ss = dN.Qd;
            short s1 = ss[i % ss.length];
            int i3 = s;
            int i4 = i;
            while (i4 != 0) {
                int i5 = i3 ^ i4;
                i4 = (i3 & i4) << 1;
                i3 = i5;
            }
            is[i] = tz.Gk(i2 - (s1 ^ i3));
            i++;
        }
        // The flag's value is appended to the built message before logging.
        String action = new String(is, 0, i) + listening,
                tag = awM.Vd("", (short) (zd.Qd() ^ 0x4b54));

        SafeLogger.log(tag, action);
        return listening;
    }

    /**
     * Logs the new value first and then stores it; the callbacks and stop all change the flag
     * through this method.
     */
    public void setListening(boolean listening) {
        String action = awM.Qd("", (short) (nX.Qd() ^ 0xfffff336)) + listening,
               tag = IwM.qd("", (short) (Qs.Qd() ^ 0xffff9319));

        SafeLogger.log(tag, action);
        this.listening = listening;
    }

    /**
     * Whether the editor's input type is one of the capitalize-words text types.
     */
    private boolean isSecureInputType(int inputType) {
        // Exact equality, not a flag mask: an inputType equal to one of these values plus any
        // extra flag bits does not match.
        return inputType == 8289 || inputType == 139377 || inputType == 532481;
    }
}
