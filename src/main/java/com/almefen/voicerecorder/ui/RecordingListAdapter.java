/*
 * List adapter that shows one row per recording path from a map, with rows indexed by the order of
 * the map's values and a play and a share button per row. Pressing play stops whatever the shared
 * static player is playing and returns if that was the same row; otherwise it starts a new
 * VoiceChangerPlayer for the row's file. That player's start, stop and completion callbacks switch
 * the row's look between playing and stopped, each after a 200 ms delay on the main looper. While
 * a row plays, a one-second timer counts down the clip's remaining time in that row. Sharing stops
 * playback and opens a modeless share dialog for the row's file.
 */
package com.almefen.voicerecorder.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundplayer.IPlayerEvent;
import com.almefen.voicerecorder.soundplayer.VoiceChangerPlayer;
import com.almefen.voicerecorder.ui.dialog.ShareDialog;
import com.almefen.voicerecorder.units.FileUnits;
import com.almefen.voicerecorder.units.SoundUnits;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class RecordingListAdapter extends BaseAdapter {
    /**
     * Rows are resolved by position through values().toArray(), so row order follows the map's
     * iteration order.
     */
    private Map<Long, String> mFilesList;
    /**
     * Holds the first view returned for each position, and later views for the same position are
     * not stored; getItem returns these views, not file paths.
     */
    private Map<Integer, View> mItems;
    private LayoutInflater mInflater = null;
    private Activity mActivity;
    private Timer playingTimer;
    /**
     * Seconds left in the playing clip, shown as MM:SS and decremented on the UI thread.
     */
    private int playingLeftTime;

    private boolean isPlaying;
    /**
     * -1 until a row is played; after that, the last row whose play was requested.
     */
    private int currentPlayingPosition;
    /**
     * Static, so one player is shared by every instance of this adapter.
     */
    private static VoiceChangerPlayer player = null;


    public RecordingListAdapter(Activity activity, Map<Long, String> filesNameList) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mFilesList = filesNameList;

        init(activity);
    }

    private void init(Context context) {
        isPlaying = false;
        currentPlayingPosition = -1;
        mItems = new TreeMap<Integer, View>();
    }

    @Override
    public int getCount() {
        return mFilesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * A row is inflated, and its widgets cached in a ViewHolder stored as the view's tag, only
     * when there is no view to recycle; either way setItemData rebinds the row to position.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.lv_item_recording_list, null);

            holder.setTitle((TextView) convertView.findViewById(R.id.tv_recording_file_name));
            holder.setSoundInfo((TextView) convertView.findViewById(R.id.tv_recording_file_info));
            holder.setRedDot((ImageView) convertView.findViewById(R.id.iv_play_hint_red_dot));
            holder.setPlayProgress((TextView) convertView.findViewById(R.id.iv_play_hint_progress));

            holder.setPlay((ImageButton) convertView.findViewById(R.id.ibtn_play));
            holder.setShare((ImageButton) convertView.findViewById(R.id.ibtn_share));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setItemData(holder, position, convertView, parent);
        if (!mItems.containsKey(position)) {
            mItems.put(position, convertView);
        }

        return convertView;
    }

    public VoiceChangerPlayer getVoiceChangePlayer(){
        return player;
    }

    /**
     * The task runs on the Timer thread and posts each tick to the UI thread. The first tick fires
     * at once, so a 3-second clip shows 00:02 first and reaches 00:00 two seconds later, where it
     * stays clamped until stopped. Minutes are not wrapped, so 3700 seconds remaining reads 61:40.
     */
    private void startPlayingTimer(final TextView strPlayProgressTextView, int playTotalTime) {
        playingLeftTime = playTotalTime;
        playingTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playingLeftTime = playingLeftTime - 1;
                        if (playingLeftTime < 0) {
                            playingLeftTime = 0;
                        }

                        int minute = playingLeftTime / 60;
                        int second = playingLeftTime % 60;

                        String txtMinute = (minute < 10 ? "0" : "") + minute;
                        String txtSecond = (second < 10 ? "0" : "") + second;
                        strPlayProgressTextView.setText(txtMinute + ":" + txtSecond);
                    }
                });
            }
        };
        playingTimer.schedule(task, 0, 1000);
    }

    /**
     * The field is nulled, so a second call does nothing.
     */
    private void stopPlayingTimer() {
        if (playingTimer != null) {
            playingTimer.cancel();
            playingLeftTime = 0;
            playingTimer = null;
        }
    }

    /**
     * Runs 200 ms later on the main looper, so it can be called from any thread. item must be a
     * LinearLayout holding the row's widgets, and its play button's tag gives the position used to
     * look up the file.
     */
    public void switchToPlayingStatus(View item){
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    public void run() {
                        LinearLayout recordingListItem = ((LinearLayout)item);
                        final TextView recordingFileInfo = (TextView) recordingListItem.findViewById(R.id.tv_recording_file_info);
                        final ImageView redDot = (ImageView) recordingListItem.findViewById(R.id.iv_play_hint_red_dot);
                        final TextView strPlayProgress = (TextView) recordingListItem.findViewById(R.id.iv_play_hint_progress);
                        final ImageButton imgBtnPlaySound = (ImageButton) recordingListItem.findViewById(R.id.ibtn_play);
                        int position = (int)imgBtnPlaySound.getTag();

                        imgBtnPlaySound.setBackgroundResource(R.drawable.paused_sound);
                        recordingListItem.setBackgroundResource(R.color.clr_sound_effect_playing);
                        recordingFileInfo.setVisibility(View.GONE);
                        redDot.setVisibility(View.VISIBLE);
                        strPlayProgress.setVisibility(View.VISIBLE);


                        long playTotalTimeOfMillSecond = SoundUnits.getPlayTotalTime((String) mFilesList
                                .values()
                                .toArray()[position]);
                        // Rounds up to whole seconds: 2300 ms becomes 3300 and then 3 seconds,
                        // while 2000 ms stays 2 seconds.
                        if (playTotalTimeOfMillSecond % 1000 != 0) {
                            playTotalTimeOfMillSecond = playTotalTimeOfMillSecond + 1000;
                        }
                        int playTotalTimeOfSecond = (int)playTotalTimeOfMillSecond / 1000;

                        startPlayingTimer(strPlayProgress, playTotalTimeOfSecond);
                    }
                }, 200);
    }

    /**
     * Mirror of switchToPlayingStatus, also delayed 200 ms: it stops the countdown and restores
     * the play icon, the unplayed background and the file info.
     */
    public void switchToStopStatus(View item){
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    public void run() {
                        LinearLayout recordingListItem = ((LinearLayout)item);
                        final TextView recordingFileInfo = (TextView) recordingListItem.findViewById(R.id.tv_recording_file_info);
                        final ImageView redDot = (ImageView) recordingListItem.findViewById(R.id.iv_play_hint_red_dot);
                        final TextView strPlayProgress = (TextView) recordingListItem.findViewById(R.id.iv_play_hint_progress);
                        final ImageButton imgBtnPlaySound = (ImageButton) recordingListItem.findViewById(R.id.ibtn_play);
                        stopPlayingTimer();

                        imgBtnPlaySound.setBackgroundResource(R.drawable.play_sound);
                        recordingListItem.setBackgroundResource(R.color.clr_sound_effect_unplay);
                        recordingFileInfo.setVisibility(View.VISIBLE);
                        redDot.setVisibility(View.GONE);
                        strPlayProgress.setVisibility(View.GONE);
                    }
                }, 200);
    }

    /**
     * Every widget is tagged with position so click handlers read the row from the clicked view.
     * Listeners are replaced on each bind, which keeps them matched to recycled rows.
     */
    private void setItemData(ViewHolder holder, final int position, View convertView, ViewGroup parent) {
        if (position < mFilesList.size()) {
            holder.setPath((String) mFilesList.values().toArray()[position]);
        }

        String path = (String) mFilesList.values().toArray()[position];

        holder.getTitle().setText(FileUnits.getFileName(path));

        // The info line joins the file's last-modified day and WAV duration with a space.
        String recordingInfo = FileUnits.getLastModifiedDay(path) + " " +
                FileUnits.getWavTotalTime(path);
        holder.getSoundInfo().setText(recordingInfo);
        holder.getSoundInfo().setTag(position);

        holder.getRedDot().setTag(position);

        holder.getPlayProgress().setTag(position);

        holder.getPlay().setTag(position);
        holder.getPlay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row already playing stops it and returns, acting as a toggle. A tap
                // on another row stops the current sound and falls through to start the new one.
                int currentPlayItem = (int)view.getTag();
                if (player != null && player.isPlaying()) {
                    stopPlay();
                    if (currentPlayItem == currentPlayingPosition) {
                        return;
                    }
                }
                // The button's parent is passed on as the row whose look the callbacks switch, and
                // currentPlayingPosition is updated after play has been requested.
                playSound(currentPlayItem, (View)view.getParent());
                currentPlayingPosition = currentPlayItem;
            }
        });

        holder.getShare().setTag(position);
        holder.getShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback stops before the dialog opens.
                stopPlay();
                showShareDialog((int) view.getTag());
            }
        });
    }

    /**
     * Replaces the static player with a new one for this row's file. The callbacks capture item,
     * so they switch the look of that exact view.
     */
    private void playSound(int playItemPosition, final View item) {
        player = new VoiceChangerPlayer(new IPlayerEvent() {
            @Override
            public void onStart() {
                switchToPlayingStatus(item);
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onStop(String inputFileName, String outputFileName) {
                switchToStopStatus(item);
            }

            @Override
            public void onCompleted(String inputFileName, String outputFileName) {
                switchToStopStatus(item);
            }
        }, (String) mFilesList.values().toArray()[playItemPosition]);
        player.play(0);
    }

    private void showShareDialog(int shareItem){
        View convertView = mInflater.inflate(R.layout.dialog_share_sound, null);

        ShareDialog shareDialog = new ShareDialog(mActivity,
                convertView, (String)mFilesList.values().toArray()[shareItem]);
        shareDialog.setWindowBackgroundAlphaValue(0.66f);

        View view = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        shareDialog.showModelessDialog(view);
    }

    /**
     * Stops only when a player exists and reports playing, so it does nothing before the first
     * play.
     */
    private void stopPlay(){
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public int getCurrentPlayingPosition(){
        return currentPlayingPosition;
    }

    /**
     * Widget references cached in each row's tag to avoid repeated findViewById; Path records the
     * file bound by setItemData.
     */
    public class ViewHolder {
        private String Path;

        private ImageButton Share;
        private ImageButton Play;
        private TextView Title;
        private TextView SoundInfo;
        private ImageView RedDot;
        private TextView PlayProgress;

        public String getPath() {
            return Path;
        }

        public void setPath(String path) {
            this.Path = path;
        }

        public ImageButton getPlay() {
            return Play;
        }

        public void setPlay(ImageButton play) {
            this.Play = play;
        }

        public ImageButton getShare() {
            return Share;
        }

        public void setShare(ImageButton share) {
            this.Share = share;
        }

        public TextView getTitle() {
            return Title;
        }

        public void setTitle(TextView title) {
            this.Title = title;
        }

        public TextView getSoundInfo() {
            return SoundInfo;
        }

        public void setSoundInfo(TextView soundInfo) {
            this.SoundInfo = soundInfo;
        }

        public ImageView getRedDot() {
            return RedDot;
        }

        public void setRedDot(ImageView redDot) {
            this.RedDot = redDot;
        }

        public TextView getPlayProgress() {
            return PlayProgress;
        }

        public void setPlayProgress(TextView playProgress) {
            this.PlayProgress = playProgress;
        }
    }
}
