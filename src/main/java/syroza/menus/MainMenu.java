/*
 * Draws and drives a keyboard-driven title menu with a main screen, a difficulty screen and an
 * options screen. The boolean flags pick which screen render draws and which branch update runs.
 * selectIndex and btnAmount track the highlighted row, and update must reset all of these together
 * whenever it switches screen. Choosing a difficulty writes GAMESTATS.GAME_DIFFICULTY and IN_GAME,
 * and the options rows flip GAMESTATS flags that render reads back on the next frame. Key presses
 * play named sounds through the Mixer.
 */
package syroza.menus;

import syroza.GAMESTATS;
import syroza.gui.BasicMenu;
import syroza.mixer.Mixer;
import syroza.resources.Resources;

import org.newdawn.slick.Color;
import org.newdawn.slick.Input;

public class MainMenu  extends BasicMenu{

	
	private Resources  resources;
	
	private Mixer sounds;
	
	/**
	 * Screen flags. update clears one flag whenever it sets another, so at most one is true, and
	 * render tests them in the order main, gameMode, options, highscore.
	 */
	private boolean options=false;
	
	private boolean gameMode=false;
	
	private boolean highscore=false;
	
	private boolean main=true;
	
	/**
	 * Highlighted row, kept between 0 and btnAmount inclusive by the wrap logic in update.
	 */
	private int selectIndex=0;
	
	/**
	 * Index of the last row, not the row count: it is 1 on the main screen (Start, Options) and 4
	 * on the other screens (five rows).
	 */
	private int btnAmount=1;

	
	
	public MainMenu(Resources  resources,Mixer sounds){
		// The "font" image goes to the BasicMenu constructor; render also needs a "select" image
		// from the same Resources.
		super(resources.getImage("font"));
		
		this.resources=resources;
		this.sounds=sounds;
		
		
	}
	
	
	public void render(){
		
		
		if(main==true){
			
			// Each title is drawn twice, with a gray copy 3 pixels lower behind the white one,
			// giving it a drop shadow.
			drawText("GALACTIC WARRIOR", 150,23,20,20,Color.gray);
			drawText("GALACTIC WARRIOR", 150,20,20,20,Color.white);
			
			drawText("$WASD &or $Arrow &keys to move._$1 &to $9 &keys &or $Q &and $E &to switch weapons._Quick switch weapons with $TAB._$Z,X,C &to use powerups",110,100,10,5,Color.white);
			
			drawText("Use $WASD &Or $Arrow &Keys to Navigate", 150, 280, 10, 5, Color.white);
			drawText("Hit $Space &To select", 225,290, 10, 5, Color.white);
		
			
			drawText("Start", 260, 330, 10, 5, Color.white);
			drawText("Options", 260, 340, 10, 5, Color.white);
			
			// The selector is placed at y = 330 + selectIndex*10 - 2, so row 1 (Options) puts it
			// at 338, 2 pixels above that row's text.
			resources.getImage("select").draw(250,330+(selectIndex*10)-2,5,8);
		}
		
		else if(gameMode==true){
			
			drawText("GALACTIC WARRIOR", 150,23,20,20,Color.gray);
			drawText("GALACTIC WARRIOR", 150,20,20,20,Color.white);
			// Row order here matches selectIndex 0 to 4 in update: Easy, Normal, Hard, Extreme,
			// Back.
			drawText("Easy", 260, 330, 10, 5, Color.white);
			drawText("Normal", 260, 340, 10, 5, Color.white);
			drawText("Hard", 260, 350, 10, 5, Color.white);
			drawText("Extreme", 260, 360, 10, 5, Color.white);
			drawText("Back", 260, 370, 10, 5, Color.white);
			
			resources.getImage("select").draw(250,330+(selectIndex*10)-2,5,8);
		}
		
		else if(options==true){
			
			drawText("Options", 242, 23, 20, 20, Color.gray);
			drawText("Options", 242, 20, 20, 20, Color.white);
			// Labels show the live GAMESTATS values, so a toggle shows on the next render. Sounds
			// and music read "on" when their mute flag is false.
			drawText("Cinematic Mode["+(GAMESTATS.CINEMATIC ? "$on" : "$off")+"&]", 239, 330, 10, 5, Color.white);
			drawText("Mouse Controlled["+(GAMESTATS.MOUSE_CONTROLLED ? "$on" : "$off")+"&]", 241, 340, 10, 5, Color.white);
			drawText("Sounds["+(!GAMESTATS.MUTE_SOUNDS ? "$on" : "$off")+"&]", 239, 350, 10, 5, Color.white);
			drawText("Music["+(!GAMESTATS.MUTE_MUSIC ? "$on" : "$off")+"&]", 241, 360, 10, 5, Color.white);
			drawText("Back", 239, 370, 10, 5, Color.white);
			
			// Here the selector sits at x 230, because these labels start further left than on the
			// other screens.
			resources.getImage("select").draw(230,330+(selectIndex*10)-2,5,8);
		}
		
		else if(highscore==true){
			
			//highscore code
			drawText("Highscores:", 153, 23, 20, 20, Color.gray);
			drawText("Highscores:", 150, 20, 20, 20, Color.white);
			
		}
		
		
	}
	
	
	/**
	 * Navigation runs before activation, so a frame with both down and space pressed acts on the
	 * row reached by the move.
	 */
	public void update(Input input){
		
		if(input.isKeyPressed(Input.KEY_W)||input.isKeyPressed(Input.KEY_UP)){
			
			// Moving up from row 0 wraps to the last row, e.g. from Start to Options on the main
			// screen.
			if(selectIndex>0)
				selectIndex-=1;
			else
				selectIndex=btnAmount;
			
			sounds.playSound("select");
		
		}
		
		if(input.isKeyPressed(Input.KEY_S)||input.isKeyPressed(Input.KEY_DOWN)){
	
				
			// Moving down past btnAmount wraps to 0, e.g. from Back (4) to Easy (0).
			if(selectIndex<btnAmount)
				selectIndex+=1;
			else
				selectIndex=0;
			
			sounds.playSound("select");
		}
		
		if(input.isKeyPressed(Input.KEY_SPACE)||input.isKeyPressed(Input.KEY_ENTER)){
			
			sounds.playSound("click");
			
			if(main==true){		
				
				if(selectIndex==0){
					main=false;
					gameMode=true;
					// The difficulty screen opens with Normal (index 1) highlighted.
					selectIndex=1;
					btnAmount=4;
				}
				else if(selectIndex==1){
					main=false;
					options=true;
					selectIndex=0;
					btnAmount=4;
				}
			}
			
			else if(gameMode){
				
				if(selectIndex==0){
					// Easy through Extreme set difficulty 2, 5, 10 and 25. The menu flags stay
					// unchanged, so the difficulty screen is still the current one afterwards.
					GAMESTATS.GAME_DIFFICULTY=2;
					GAMESTATS.IN_GAME=true;
				}
				else if(selectIndex==1){
					GAMESTATS.GAME_DIFFICULTY=5;
					GAMESTATS.IN_GAME=true;
				}
				else if(selectIndex==2){
					GAMESTATS.GAME_DIFFICULTY=10;
					GAMESTATS.IN_GAME=true;
				}
				else if(selectIndex==3){
					GAMESTATS.GAME_DIFFICULTY=25;
					GAMESTATS.IN_GAME=true;
				}
				else if(selectIndex==4){
					// Back restores the main screen state. Without the btnAmount reset to 1, the
					// highlight could move past Options onto rows that are not drawn.
					main=true;
					gameMode=false;
					selectIndex=0;
					btnAmount=1;
				}
				
			}
			else if(options==true){
				
				if(selectIndex==0){
					// Option rows flip their flag in place and stay on this screen.
					GAMESTATS.CINEMATIC=(!GAMESTATS.CINEMATIC);
				}
				
				else if(selectIndex==1){
					GAMESTATS.MOUSE_CONTROLLED=(!GAMESTATS.MOUSE_CONTROLLED);
				}
				
				else if(selectIndex==2){
					GAMESTATS.MUTE_SOUNDS=(!GAMESTATS.MUTE_SOUNDS);
				}
				
				else if(selectIndex==3){
					GAMESTATS.MUTE_MUSIC=(!GAMESTATS.MUTE_MUSIC);
				}
				
				else if(selectIndex==4){
					main=true;
					options=false;
					selectIndex=0;
					btnAmount=1;
				}
				
			}
			
			
			
		}
		
	}


}
