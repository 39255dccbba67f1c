/*
 * Process-wide audio helper reached through getInstance. Short effects go through one SoundPool,
 * with sound ids cached per raw resource, and the looping background track plays through a cached
 * MediaPlayer. playSound loads an effect on first use if preloadSound was not called, and
 * pauseMusic and resumeMusic act on whichever track playMusic last started.
 */
package com.albezo.box2d.eggtossing;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.eggtossing.R;

import java.io.IOException;

import org.cocos2d.utils.collections.IntMap;

public class SoundManager{
	static SoundManager instance=null;
	public static SoundManager getInstance()
	{
		// Creates the instance lazily under the class lock, so concurrent first calls share one
		// instance.
		synchronized(SoundManager.class)
		{
			if(instance==null)
				instance=new SoundManager();
		}
		return instance;
	}
	
	//get sound id
	IntMap<Integer> soundIds;
	//cache streams
	IntMap<Integer> streamIds;
	
	IntMap<MediaPlayer> musicPlayers;
	SoundPool soundPool;	
	
	int currentMusicId;
	Float leftVolume;
	Float rightVolume;
	Float soundVolume = null;
	Float musicVolume = null;
	
	boolean muted;
	
	public SoundManager()
	{
		soundIds=new IntMap<Integer>();
		streamIds=new IntMap<Integer>();
		musicPlayers=new IntMap<MediaPlayer>();
		// At most five effects play at once, on the music stream.
		soundPool=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		currentMusicId=-1;
		leftVolume=null;
		rightVolume=null;
		soundVolume=null;
		musicVolume=null;
		muted=false;
	}
	
	
	public void preloadSound(Context context, int id)
	{
		synchronized(soundIds)
		{
		
			Integer soundId = soundIds.get(id);
			if(soundId == null) 
			{
				// load returns a pool id at once while decoding continues in the background, so
				// preloading early lets a later playSound start without delay.
				soundId = soundPool.load(context, id, 0);
				soundIds.put(id, soundId);
			}
		
		}
	}
	
	//plays a sound
	public void playSound(Context context, int id)
	{
		//if sound file has not been loaded yet then load it first
		Integer soundId = -1;
		synchronized(soundIds)
		{
			soundId = soundIds.get(id);
			if(soundId == null) 
			{
				soundId = soundPool.load(context, id, 0);
				soundIds.put(id, soundId);
			}
		}
		// Starts at full volume with no loop, then applies soundVolume if it is set; streamIds
		// keeps only the latest stream for each resource.
		int streamId = soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
		if(soundVolume != null) soundPool.setVolume(streamId, soundVolume, soundVolume);
		streamIds.put(id, streamId);
	}
	
	public void playMusic(Context context)
	{
		// Any running track is paused first, and a null from MediaPlayer.create leaves
		// currentMusicId unchanged and plays nothing.
		if(currentMusicId != -1) pauseMusic();
		MediaPlayer mediaPlayer=null;
		synchronized(musicPlayers)
		{
			 mediaPlayer = musicPlayers.get(R.raw.eggtossingbackground);
		
		
			if(mediaPlayer == null) 
			{
				mediaPlayer = MediaPlayer.create(context, R.raw.eggtossingbackground);
				if(mediaPlayer == null) return;
				musicPlayers.put(R.raw.eggtossingbackground, mediaPlayer);
				try {
					mediaPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		
		}
		currentMusicId = R.raw.eggtossingbackground;
		mediaPlayer.start();
		if(musicVolume != null) mediaPlayer.setVolume(musicVolume, musicVolume);
		mediaPlayer.setLooping(true);
	}
	
	//pause the current music
	public void pauseMusic()
	{
		// Does nothing until playMusic has set a track.
		if(currentMusicId != -1)
		{
			MediaPlayer mediaPlayer;
			synchronized(musicPlayers)
			{
				 mediaPlayer = musicPlayers.get(currentMusicId);
		
		    	if(mediaPlayer == null) return;
			}
			mediaPlayer.pause();
		}
	}
	
	//resume the current music
	public void resumeMusic()
	{
		if(currentMusicId != -1)
		{
			MediaPlayer mediaPlayer;
			synchronized(musicPlayers)
			{
				 mediaPlayer = musicPlayers.get(currentMusicId);
		
				if(mediaPlayer == null) return;
			}
			mediaPlayer.start();
		}
	}
}
