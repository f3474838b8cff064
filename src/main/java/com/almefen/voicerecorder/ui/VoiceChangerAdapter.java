/*
 * Backs a list of voice effects in which each of its 22 rows shows an effect's name and icon and
 * carries Save and Share buttons for one recording. getView inflates or recycles a row, binds the
 * name from VoiceChangerType and the icon from iconResId by position, and stores that position in
 * each button's tag. A button click stops playback through VoiceChangerActivity, then opens
 * SaveAsDialog or ShareDialog centred over the activity's content view. It passes the raw
 * recording path and the row position as the effect type.
 */
package com.almefen.voicerecorder.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundplayer.VoiceChangerType;
import com.almefen.voicerecorder.ui.dialog.SaveAsDialog;
import com.almefen.voicerecorder.ui.dialog.ShareDialog;

public class VoiceChangerAdapter extends BaseAdapter
{
	private LayoutInflater mInflater = null;
	/**
	 * Path of the unprocessed recording; both dialogs receive it as the file the chosen effect is
	 * applied to or shared from.
	 */
	private String mRawWavFileName;
	private Activity mActivity;
	
	public VoiceChangerAdapter(Activity activity, String rawWavFileName)
	{
		mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
		mRawWavFileName = rawWavFileName;
		init(activity);
	}

	private void init(Context context)
	{
	}
	
	@Override
	public int getCount()
	{
		// The row count is fixed, and positions 0 to 21 are used directly as indexes into
		// iconResId and as VoiceChangerType values.
		return 22;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
    public boolean isEnabled(int position) 
	{
		return true;
	}
	
	/**
	 * Icons ordered by effect type: the entry at index n is drawn beside the name VoiceChangerType
	 * gives for n, so reordering this array changes which icon appears next to each effect name.
	 */
	private int iconResId[] = 
	{
		R.drawable.sound_effect_normal,
		R.drawable.sound_effect_lazy,
		R.drawable.sound_effect_echo,
		R.drawable.sound_effect_monster,
		R.drawable.sound_effect_chipmunk,
		R.drawable.sound_effect_helium,
		R.drawable.sound_effect_hexafluoride,
		R.drawable.sound_effect_alien,
		R.drawable.sound_effect_robotize,
		R.drawable.sound_effect_oldradio, 
		R.drawable.sound_effect_chorus, 
		R.drawable.sound_effect_fan,  
		R.drawable.sound_effect_fast, 
		R.drawable.sound_effect_kid, 
		R.drawable.sound_effect_smurf, 
		R.drawable.sound_effect_bee, 
		R.drawable.sound_effect_bathroom, 
		R.drawable.sound_effect_death, 
		R.drawable.sound_effect_underwater, 
		R.drawable.sound_effect_telephone, 
		R.drawable.sound_effect_space, 
		R.drawable.sound_effect_wolf, 
		R.drawable.sound_effect_backward, 
	};
	
	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups; it is stored in
	 * the row view's tag.
	 */
	public class ViewHolder 
	{
		private ImageView Icon;
		private TextView  Title;
		private LinearLayout PlayStatusPanel;
		private TextView PlayTime;
		private ImageButton Save;
		private ImageButton Share;
		public ImageView getIcon() 
		{
			return Icon;
		}
		public void setIcon(ImageView icon) 
		{
			Icon = icon;
		}
		public TextView getTitle() 
		{
			return Title;
		}
		public void setTitle(TextView title)
		{
			Title = title;
		}
		public LinearLayout getPlayStatusPanel() 
		{
			return PlayStatusPanel;
		}
		public void setPlayStatusPanel(LinearLayout playStatusPanel) 
		{
			PlayStatusPanel = playStatusPanel;
		}
		public TextView getPlayTime() 
		{
			return PlayTime;
		}
		public void setPlayTime(TextView playTime)
		{
			PlayTime = playTime;
		}
		public ImageButton getSave()
		{
			return Save;
		}
		public void setSave(ImageButton save) 
		{
			Save = save;
		}
		public ImageButton getShare() 
		{
			return Share;
		}
		public void setShare(ImageButton share)
		{
			Share = share;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// children are looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_voice_changer_list, null);
			holder.setIcon((ImageView)convertView.findViewById(R.id.sound_effect_icon));
			holder.setTitle((TextView)convertView.findViewById(R.id.sound_effect_title));
			holder.setPlayStatusPanel((LinearLayout)convertView.findViewById(R.id.sound_effect_play_status_panel));
			holder.setPlayTime((TextView)convertView.findViewById(R.id.sound_effect_time));
			holder.setSave((ImageButton)convertView.findViewById(R.id.sound_effect_save));
			holder.setShare((ImageButton)convertView.findViewById(R.id.sound_effect_share));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Returning false leaves the touch unconsumed, so the title's own touch handling still
		// runs.
		holder.getTitle().setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) 
			{
				return false;
			}
		});
		
		holder.getTitle().setText(VoiceChangerType.toString(mActivity.getApplicationContext(),position));
		holder.getIcon().setBackgroundResource(iconResId[position]);
		
		// The position is written into the button's tag on every bind and the click handler reads
		// it back from the tag, so a recycled row reports the position it currently shows.
		holder.getSave().setTag(position);
		holder.getSave().setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// Playback is stopped before the dialog opens, and the dialog gets the row
				// position as the effect type to save with.
				VoiceChangerActivity.stopPlay();
				int position = (Integer)view.getTag();
    			View convertView = mInflater.inflate(R.layout.dialog_save_sound, null);
    			SaveAsDialog dialog = new SaveAsDialog(mActivity, convertView, mRawWavFileName, position);
    			dialog.setWindowBackgroundAlphaValue(0.66f);
    			View parentView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
    	        dialog.showModelessDialog(parentView);
			}
		});
		
		holder.getShare().setTag(position);
		holder.getShare().setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				VoiceChangerActivity.stopPlay();
				int position = (Integer)view.getTag();
    			View convertView = mInflater.inflate(R.layout.dialog_share_sound, null);
    			ShareDialog dialog = new ShareDialog(mActivity, convertView, mRawWavFileName);
    			// This call has to come after construction, because ShareDialog's constructor
    			// leaves the type at -1, which makes it share the raw file unchanged.
    			dialog.setVoiceChangerType(position);
    			dialog.setWindowBackgroundAlphaValue(0.66f);
    			View parentView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
    	        dialog.showModelessDialog(parentView);
			}
		});
		
		return convertView;
	}
}
