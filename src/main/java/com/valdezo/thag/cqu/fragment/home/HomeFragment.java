/*
 * Home screen fragment that shows one idiom picked for the user's stored identity, along with
 * either date text or a day countdown, and sends taps to the search, lookup, camera and detail
 * screens. init reads the calendar into year, month and day, resets a per-day counter, and then
 * chooses the layout and content from the identity preference. When the stored HomeIdiomBean list
 * is empty, three random words are drawn from study data and handed to DataLoader.loadIdioms with
 * a WordsLoadCallback. When the list is not empty, showMainIdiom displays its first entry and
 * prepares that entry's audio. The loadingDialog and errorDialog fields are shared by the dialog
 * helpers, and canPlayAudio ties the play button to MediaPlayer state.
 */
package com.valdezo.thag.cqu.fragment.home;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.activity.detail.DetailActivity;
import com.valdezo.thag.cqu.activity.search.LookupActivity;
import com.valdezo.thag.cqu.activity.search.SearchActivity;
import com.valdezo.thag.cqu.bean.HomeIdiomBean;
import com.valdezo.thag.cqu.bean.StudyDataBean;
import com.idiom.study.app.base.BaseFragment;
import com.idiom.study.app.data.DataLoader;
import com.idiom.study.app.data.LoadCallback;
import com.idiom.study.app.fragment.home.ErrorDialogAnimator;
import com.idiom.study.app.fragment.home.WordsLoadCallback;
import com.idiom.study.app.util.DateTextHelper;
import com.idiom.study.app.util.PermissionUtil;
import com.idiom.study.app.util.StudyDataHelper;
import com.idiom.study.app.util.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;

import g.b.h0;
import g.b.u;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import m.a.a.f_2;
import m.a.a.g_2;
import m.a.a.i_2;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_calendar_title)
    public TextView tv_calendar_title;
    @BindView(R.id.tv_calendar_data)
    public TextView tv_calendar_data;
    @BindView(R.id.img_home_bottom)
    public ImageView img_home_bottom;
    @BindView(R.id.tv_home_title)
    public TextView tv_home_title;
    /**
     * Countdown target in yyyy-MM-dd form; updateDayCount overwrites it before it is parsed, so
     * this initial value is never what gets displayed.
     */
    public String targetDate = "2020-07-07";
    public Calendar calendar;
    /**
     * Filled by updateDateFields from calendar, with month made 1-based (January is 1); these
     * three values feed the preference key, the date text and the countdown.
     */
    public int year;
    public int month;
    public int day;
    public String weekday;
    @BindView(R.id.tv_home_days)
    public TextView tv_home_days;
    @BindView(R.id.tv_home_day_word)
    public TextView tv_home_day_word;
    @BindView(R.id.tv_home_day_title)
    public TextView tv_home_day_title;
    @BindView(R.id.tv_home_main_data)
    public TextView tv_home_main_data;
    @BindView(R.id.tv_home_main_word)
    public TextView tv_home_main_word;
    @BindView(R.id.tv_home_pinyin)
    public TextView tv_home_pinyin;
    /**
     * Idiom passed to DetailActivity when the main card is tapped; it stays empty until the
     * runnable posted by showMainIdiom has run.
     */
    public String currentWord = "";
    /**
     * Cached identity that onHiddenChanged compares with the stored preference to detect a change.
     */
    public String identity;
    public g_2 loadingDialog;
    public g_2 errorDialog;
    /**
     * True only after the player has finished preparing or has finished playing; it is cleared on
     * each start and whenever a new player is built.
     */
    public boolean canPlayAudio = false;
    public MediaPlayer mediaPlayer;
    public String audioUrl;
    /**
     * The last three words drawn by either loader.
     */
    public List<StudyDataBean.WordBean> wordList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public HomeFragment() {
        // The calendar is read once here, so updateDateFields reports the moment of construction
        // rather than the moment init runs.
        calendar = Calendar.getInstance();
        identity = PreferenceUtil.getString("identity", "\u5176\u4ed6\u8eab\u4efd");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Date fields come first because resetDailyPlayLimit builds its key from year, month and
        // day, and refreshByIdentity builds its text from them.
        updateDateFields();
        resetDailyPlayLimit();
        applyIdentityLayout();
        setupClickListeners();
    }

    /**
     * The key joins year, month and day without separators, so 2024, 3, 5 gives "new_day202435".
     * The first call that day finds the default true, stores false and zeroes "free_times"; later
     * calls on the same day change nothing.
     */
    private void resetDailyPlayLimit() {
        if (PreferenceUtil.getBoolean("new_day" + year + month + day, true)) {
            PreferenceUtil.put("new_day" + year + month + day, false);
            PreferenceUtil.put("free_times", 0);
        }
    }

    public final void updateDateFields() {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // The full weekday name comes from the current system time in the default locale, not from
        // the calendar field.
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        weekday = format.format(new Date(System.currentTimeMillis()));
    }

    public final void applyIdentityLayout() {
        // The first three identity values share the calendar layout and the fourth uses the
        // countdown layout; any other value leaves visibility unchanged. refreshByIdentity runs in
        // every case.
        switch (PreferenceUtil.getString("identity", "\u5176\u4ed6\u8eab\u4efd")) {
            case "\u5176\u4ed6\u8eab\u4efd":
            case "\u521d\u4e2d\u751f":
            case "\u5c0f\u5b66\u751f":
                showCalendarViews();
                break;
            case "\u9ad8\u4e2d\u751f":
                showDayWordViews();
                break;
        }
        refreshByIdentity();
    }

    /**
     * Countdown layout: shows the three day widgets and hides the calendar date and title.
     * showCalendarViews below is its exact mirror.
     */
    public final void showDayWordViews() {
        tv_home_day_word.setVisibility(View.VISIBLE);
        tv_home_days.setVisibility(View.VISIBLE);
        tv_home_day_title.setVisibility(View.VISIBLE);
        tv_calendar_data.setVisibility(View.GONE);
        tv_calendar_title.setVisibility(View.GONE);
    }

    public final void showCalendarViews() {
        tv_home_day_word.setVisibility(View.GONE);
        tv_home_days.setVisibility(View.GONE);
        tv_home_day_title.setVisibility(View.GONE);
        tv_calendar_data.setVisibility(View.VISIBLE);
        tv_calendar_title.setVisibility(View.VISIBLE);
    }

    /**
     * A single listener serves all nine view ids and dispatches on the id of the tapped view.
     */
    public final void setupClickListeners() {
        setClickListeners(new int[]{
                R.id.input_search,
                R.id.input_photo,
                R.id.tv_input,
                R.id.item_pinyin,
                R.id.item_bushou,
                R.id.item_bihua,
                R.id.img_home_pay,
                R.id.img_home_switch,
                R.id.cl_home_main,
        }, new BaseFragment.ClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before any case runs.
                if (BaseFragment.isFastClick()) return;
                Intent intent;
                switch (view.getId()) {
                    case R.id.cl_home_main:
                        DetailActivity.launch((BFYBaseActivity) requireActivity(), currentWord);
                        break;
                    case R.id.img_home_pay:
                        // The flag is set by the prepared and completion listeners and cleared
                        // before playback, so taps before preparation or during playback are ignored.
                        if (canPlayAudio) {
                            canPlayAudio = false;
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                        }
                        break;
                    case R.id.img_home_switch:
                        // When the stored HomeIdiomBean result has entries, the calls between
                        // realm.a() and realm.f() act on it. Afterwards a non-empty list is shown
                        // directly, and an empty one makes refreshByIdentity draw new words.
                        u<HomeIdiomBean> result = realm.d(HomeIdiomBean.class).a();
                        if (result != null && result.size() > 0) {
                            realm.a();
                            result.c();
                            realm.f();
                        }
                        if (loadIdiomList() != null && loadIdiomList().size() > 0) {
                            showMainIdiom();
                        } else {
                            refreshByIdentity();
                        }
                        break;
                    case R.id.input_photo:
                        // Returning early when CameraActivity is already on top stops a second
                        // copy from being stacked by quick taps.
                        if (ActivityUtils.getTopActivity() instanceof CameraActivity) {
                            return;
                        }
                        // The screen opens only after permission is granted and uses request code
                        // 1; a refusal shows a toast that points the user to system settings.
                        PermissionUtil.requestPermission(requireContext(), "camera_HomeFragment", 1001, "相机权限：用于用户拍摄图片后可从图片上识别文字以快速查找文字的相关信息", new String[]{"android.permission.CAMERA"}, granted -> {
                            if (granted) {
                                startActivityForResult(new Intent(requireContext(), CameraActivity.class), 1);
                            } else {
                                ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启相机权限");
                            }
                        });
                        break;
                    case R.id.input_search:
                    case R.id.tv_input:
                        // The same top-activity guard applies to SearchActivity, which both the
                        // search box and the input text open.
                        if (ActivityUtils.getTopActivity() instanceof SearchActivity) {
                            return;
                        }
                        intent = new Intent(requireActivity(), SearchActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.item_bihua:
                        // All three lookup items open LookupActivity with an int "type" extra:
                        // item_pinyin sends 1, item_bushou sends 2 and item_bihua sends 3.
                        if (ActivityUtils.getTopActivity() instanceof LookupActivity) {
                            return;
                        }
                        intent = new Intent(getContext(), LookupActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        break;
                    case R.id.item_bushou:
                        if (ActivityUtils.getTopActivity() instanceof LookupActivity) {
                            return;
                        }
                        intent = new Intent(getContext(), LookupActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case R.id.item_pinyin:
                        if (ActivityUtils.getTopActivity() instanceof LookupActivity) {
                            return;
                        }
                        intent = new Intent(getContext(), LookupActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!identity.equals(PreferenceUtil.getString("identity", "\u5176\u4ed6\u8eab\u4efd"))) {
                identity = PreferenceUtil.getString("identity", "\u5176\u4ed6\u8eab\u4efd");
                u<HomeIdiomBean> result = realm.d(HomeIdiomBean.class).a();
                realm.a();
                result.b();
                realm.f();
                applyIdentityLayout();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Maps the identity string to an index from 0 to 3. An unknown value keeps -1 and matches no
     * case, so no view is updated. Cases 0 to 2 write date text without zero padding, such as
     * "2024.3.5" followed by the weekday, and build a title from DateTextHelper; case 3 shows the
     * countdown instead.
     */
    public final void refreshByIdentity() {
        DateTextHelper tools = new DateTextHelper();
        int i = -1;
        switch (PreferenceUtil.getString("identity", "\u5176\u4ed6\u8eab\u4efd")) {
            case "\u5176\u4ed6\u8eab\u4efd":
                i = 0;
                break;
            case "\u5c0f\u5b66\u751f":
                i = 1;
                break;
            case "\u521d\u4e2d\u751f":
                i = 2;
                break;
            case "\u9ad8\u4e2d\u751f":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
            case 1:
                tv_home_title.setText("日习一词");
                img_home_bottom.setBackgroundResource(R.mipmap.home_xiaoxue_logo);
                tv_calendar_data.setText(year + "." + month + "." + day + " " + weekday);
                tv_calendar_title.setText(tools.getTitlePrefix(year, month, day) + tools.getTitleSuffix(year, month, day));
                // An empty stored list triggers a draw from a single named category; otherwise the
                // stored idiom is shown as-is.
                if (loadIdiomList() == null || loadIdiomList().size() <= 0) {
                    loadWordsByCategory("小学成语积累");
                } else {
                    showMainIdiom();
                }
                break;
            case 2:
                tv_home_title.setText("中考常考成语");
                img_home_bottom.setBackgroundResource(R.mipmap.home_xiaoxue_logo);
                tv_calendar_data.setText(year + "." + month + "." + day + " " + weekday);
                tv_calendar_title.setText(tools.getTitlePrefix(year, month, day) + tools.getTitleSuffix(year, month, day));
                if (loadIdiomList() == null || loadIdiomList().size() <= 0) {
                    // This identity and the next one draw from the range between two named data
                    // sets, rather than from one category.
                    loadWordsByRange("中考高分攻略", "初中常用成语");
                } else {
                    showMainIdiom();
                }
                break;
            case 3:
                tv_home_title.setText("高考常考成语");
                img_home_bottom.setBackgroundResource(R.mipmap.home_gaokao_logo);
                if (loadIdiomList() != null && loadIdiomList().size() > 0) {
                    showMainIdiom();
                } else {
                    loadWordsByRange("高考高分攻略", "高中常用成语");
                }
                // The day countdown is computed only for the fourth identity, whose layout shows
                // it.
                updateDayCount();
                break;
        }
    }

    /**
     * Returns realm.a(result) when the result is non-null, and null otherwise. Callers therefore
     * check for both null and empty, and they call this method again for each check.
     */
    public final List<HomeIdiomBean> loadIdiomList() {
        h0 result = realm.d(HomeIdiomBean.class).a();
        if (result != null) {
            return realm.a(result);
        }
        return null;
    }

    // Shows the number of days left until the next June 7.
    public final void updateDayCount() {

        // A background thread waits one second, picks the target date from the current fields and
        // then posts the day arithmetic to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // On or after June 7 the target moves to next year: 2024-06-07 gives 2025-06-07,
                // while 2024-06-06 gives 2024-06-07.
                if (month > 6 || (month == 6 && day >= 7)) {
                    targetDate = year + 1 + "-06-07";
                } else {
                    targetDate = year + "-06-07";
                }
                // The activity can be gone after the sleep; in that case nothing is posted.
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date targetDay = simpleDateFormat.parse(targetDate);
                            // Padding makes the string match yyyy-MM-dd, so month 3 becomes "03"
                            // and the parsed date lines up with the target.
                            String monthNew = month < 10 ? ("0" + month) : (month + "");
                            String dayNew = day < 10 ? ("0" + day) : (day + "");
                            Date date = simpleDateFormat.parse(year + "-" + monthNew + "-" + dayNew);
                            // The millisecond gap is divided by 86,400,000 and truncated. From
                            // 2024-06-06 to 2024-06-07 this gives 1, and any negative result is
                            // shown as "0".
                            long days = (targetDay.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
                            if (days >= 0) {
                                tv_home_days.setText(days + "");
                            } else {
                                tv_home_days.setText("0");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Replaces any earlier player and clears the play flag. Both listeners set the flag, so the
     * button works once preparation completes and again after each playback ends.
     */
    public final void initMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        canPlayAudio = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                canPlayAudio = true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                canPlayAudio = true;
            }
        });
    }

    public final void prepareAudio() {
        // Empty or one-character URLs are skipped. prepareAsync() returns at once, and the prepared
        // listener enables playback when the source is ready.
        if (audioUrl != null && audioUrl.length() > 1) {
            try {
                // reset returns the player to its idle state so setDataSource is accepted. An
                // IOException is logged and leaves canPlayAudio false, so the play button does
                // nothing for that idiom.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(getContext(), Uri.parse(audioUrl));
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the loading dialog, then uses only the first stored entry for the word, pinyin, data
     * text and audio.
     */
    public final void showMainIdiom() {
        dismissLoadingDialog();
        List<HomeIdiomBean> idioms = loadIdiomList();
        if (idioms != null && idioms.size() > 0) {
            // Set here, not in the posted runnable, because prepareAudio below reads it now.
            audioUrl = idioms.get(0).getUrl();

            // The view updates are posted through a Handler bound to the calling thread's looper,
            // so they run after the current message finishes.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    currentWord = idioms.get(0).getIdiom();
                    tv_home_main_word.setText(idioms.get(0).getIdiom());
                    tv_home_pinyin.setText(idioms.get(0).getPinyin());
                    tv_home_main_data.setText(idioms.get(0).getData());
                }
            });

            // The player must be rebuilt before prepareAudio, which calls reset on mediaPlayer and
            // needs it to be non-null.
            initMediaPlayer();
            prepareAudio();
        }
    }

    /**
     * Each of three draws picks a random entry, then a random item from its getV list, then a
     * random word from that item's getW list, so the same word can be drawn more than once. Null
     * study data makes the callback wait one second and call this method again, repeating until
     * data arrives.
     */
    public final void loadWordsByCategory(String category) {
        DataLoader.load(getActivity(), new LoadCallback() {
            @Override
            public void onLoad() {
                List<StudyDataBean> listsForCategory = new StudyDataHelper(getContext()).getStudyData(category);
                List<StudyDataBean.WordBean> wordsList = new ArrayList<>();
                if (listsForCategory != null) {
                    for (int i = 0; i < 3; i++) {
                        int firstIndex = new Random().nextInt(listsForCategory.size());
                        int secondIndex = new Random().nextInt(listsForCategory.get(firstIndex).getV().size());
                        int wordItemIndex = new Random().nextInt(listsForCategory.get(firstIndex).getV().get(secondIndex).getW().size());
                        wordsList.add(listsForCategory.get(firstIndex).getV().get(secondIndex).getW().get(wordItemIndex));
                    }
                    wordList = wordsList;
                    showWords(wordList);
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loadWordsByCategory(category);
                }
            }

            @Override
            public void onError() {
                showErrorDialog();
            }
        });
    }

    /**
     * Math.random() times a size, truncated to int, gives an index from 0 to size-1; for example
     * size 5 and 0.99 gives index 4. Selection here has two levels: a range entry, then one of its
     * getW words.
     */
    public final void loadWordsByRange(String start, String end) {
        DataLoader.load(getActivity(), new LoadCallback() {
            @Override
            public void onLoad() {
                List<StudyDataBean.TotalDataBean> listsForRange = new StudyDataHelper(getContext()).getTotalData(start, end);
                List<StudyDataBean.WordBean> wordsList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    int firstIndex = (int) (Math.random() * listsForRange.size());
                    int wordItemIndex = (int) (Math.random() * listsForRange.get(firstIndex).getW().size());
                    wordsList.add(listsForRange.get(firstIndex).getW().get(wordItemIndex));
                }
                wordList = wordsList;
                showWords(wordList);
            }

            @Override
            public void onError() {
                showErrorDialog();
            }
        });

    }

    /**
     * Replaces any open loading dialog with a fresh one, then checks connectivity on a background
     * thread. Without a connection, the loading dialog is swapped for the error dialog on the UI
     * thread. With one, the words' getN names are collected on the UI thread and passed to
     * DataLoader.loadIdioms with a WordsLoadCallback for this fragment.
     */
    public final void showWords(List<StudyDataBean.WordBean> words) {
        dismissLoadingDialog();
        showLoadingDialog();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    requireActivity().runOnUiThread(() -> {
                        dismissLoadingDialog();
                        showErrorDialog();
                    });
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    List<String> wordsStr = new ArrayList<>();
                    for (int i = 0; i < words.size(); i++) {
                        wordsStr.add(words.get(i).getN());
                    }
                    DataLoader.loadIdioms(getActivity(), wordsStr, new WordsLoadCallback(HomeFragment.this));
                });

            }
        }).start();
    }

    /**
     * Dismisses any existing loading dialog first, so the field tracks only one dialog. It then
     * builds a new one from R.layout.dialog_loading, centered over a translucent black backdrop,
     * with enter and exit animators from f_2.
     */
    public final void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = g_2.a(getContext());
        loadingDialog.b(R.layout.dialog_loading);
        loadingDialog.b(false);
        loadingDialog.a(false);
        loadingDialog.a(getResources().getColor(R.color.color_000000_40));
        loadingDialog.d(Gravity.CENTER);
        loadingDialog.a(100L);
        loadingDialog.a(new i_2.m_2() {
            @Override
            public Animator inAnim(View targetView) {
                return f_2.a(targetView);
            }

            @Override
            public Animator outAnim(View targetView) {
                return f_2.b(targetView);
            }
        });
        loadingDialog.c();
    }

    public final void dismissLoadingDialog() {
        // The dialog is dismissed only when the field is set and loadingDialog.b() returns true.
        if (loadingDialog != null && loadingDialog.b()) {
            loadingDialog.a();
        }
    }

    public final void showErrorDialog() {
        // Runs after a 100 ms delay. If an earlier error dialog exists, the loading dialog is
        // dismissed and errorDialog.a() is called on the old one before a replacement is built.
        new Handler().postDelayed(() -> {
            if (errorDialog != null) {
                dismissLoadingDialog();
                errorDialog.a();
            }
            errorDialog = g_2.a(getContext());
            errorDialog.b(R.layout.dialog_err_web);
            errorDialog.b(false);
            errorDialog.a(false);
            errorDialog.a(getResources().getColor(R.color.color_000000_40));
            errorDialog.d(Gravity.CENTER);
            errorDialog.a(100L);
            errorDialog.a(new ErrorDialogAnimator(this));
            // The refresh view reruns refreshByIdentity, which starts a new load whenever the
            // stored list is still empty.
            errorDialog.b(R.id.tv_err_web_refresh, (dialog, v) -> {
                refreshByIdentity();
            });
            // img_web_close is registered on the dialog through errorDialog.e, just before the
            // dialog is shown.
            errorDialog.e(R.id.img_web_close);
            errorDialog.c();
        }, 100);
    }

}
