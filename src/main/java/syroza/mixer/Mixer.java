/*
 * Plays named sound effects and the game and menu music, and skips all playback while the
 * GAMESTATS mute flags are set. Sounds come from the map handed to setSounds, and either music
 * track can be replaced through the setters.
 */
package syroza.mixer;

import syroza.GAMESTATS;

import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

public class Mixer {

	private Map<String,Sound> sounds=new HashMap<String,Sound>();
	
	private Music music;
	
	private Music menuMusic;
	

	public Mixer(){
		
		try {
			music=new Music("resources/sounds/gwTheme.ogg",true);
		} catch (SlickException e) {
			e.printStackTrace();
		}
		
	}
	
	public void playSound(String sound){
		
		// Names missing from the map are ignored. Known sounds play at pitch 1 and volume 0.7.
		if(sounds.get(sound)!=null&&!GAMESTATS.MUTE_SOUNDS)
			sounds.get(sound).play(1f,0.7f);
	}
	
	public void playGameMusic(boolean playSong){
		
		if(!GAMESTATS.MUTE_MUSIC){
			// Starts only when the track is not already playing, so calling this every frame does
			// not restart it.
			if(!music.playing()&&playSong){
				music.play(1f, 0.5f);
		}
	 
		}
		
	}
	
	public void playMenuMusic(boolean playSong){
		
		if(!GAMESTATS.MUTE_MUSIC){
			// menuMusic is set only through setMenuMusic, so that call must come before this one.
			if(!menuMusic.playing()&&playSong){
				menuMusic.play(1f, 0.75f);
			}
		}
		
	}
	
	public Music getMusic(boolean gameMusic){
		
		if(gameMusic)
			return music;
		else
			return menuMusic;
		
	}
	
	public void setSounds(Map<String,Sound> sounds){
		
		this.sounds=sounds;
		
	}
	
	public void setGameMusic(Music music){
		this.music=music;
	}
	
	
	public void setMenuMusic(Music music){
		this.menuMusic=music;
	}
	
}
