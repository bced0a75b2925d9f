package syroza;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Keeps scores in the file "highscores" in the working directory, one "name:score" per line.
 */
public class OfflineScoreboard {

	private File file;
	private Vector<String> names;
	private Vector<Integer> scores;
	private int columns = 15;
	private int newScoreRow = 0;
	public boolean scoreValidated = false;
	
	public OfflineScoreboard()
	{
		names = new Vector<String>();
		scores = new Vector<Integer>();
		file = new File("highscores");
		
		// Create scoreboard if none is found
		if (!file.exists())
			createScoreboard();
	}
	
	public void validateScore(String name, int score)
	{
		Vector<String> tempNames = new Vector<String>();
		Vector<Integer> tempScores = new Vector<Integer>();
		
		boolean scoreSet = false;
		
		getHighscores();

		// Walks ranks from columns down to 0. getScore and getName give 0 and "Player" for rank 0
		// or past the end, so rank 0 stands for the empty row below the lowest score.
		for (int i = columns; i >= 0; i--)
		{
			// Only ranks within the loaded name count are visited, and rank 0.
			if (names.size() >= i)
			{
				// The first visited rank whose score is not above the new one takes the new name
				// and score, just above its own entry, and only once.
				if (getScore(i) <= score && !scoreSet)
				{
					scoreSet = true;
					newScoreRow = tempNames.size();
					
					// Names over 13 characters are cut to 10 plus "...", 13 in all.
					if (name.length() > 13)
						tempNames.add(name.substring(0, 10) + "...");
					else
						tempNames.add(name);
					
					tempScores.add(score);
				}
				if (i > 0)
				{
					if (getName(i).length() > 13)
						tempNames.add(getName(i).substring(0, 10) + "...");
					else tempNames.add(getName(i));
					tempScores.add(getScore(i));
				}
			}
		}
		
		names.removeAllElements();
		scores.removeAllElements();
		
		// The temp lists were filled from the highest rank down, so copying them backwards
		// restores ascending order. Only the highest columns entries are kept.
		for (int i = tempNames.size() - 1; i >= 0; i--) 
			if (i < columns) names.add(tempNames.get(i));
		
		for (int i = tempScores.size() - 1; i >= 0; i--)
			if (i < columns) scores.add(tempScores.get(i));
		
		// The new score's rank, or 0 when it did not make the board.
		newScoreRow = names.size() - newScoreRow;
		
		try
		{
			// Writes the board back, one "name:score" per line.
			BufferedWriter out = new BufferedWriter(new FileWriter(file));
			for (int i = 0; i < names.size(); i++)
				out.write(names.get(i) + ":" + scores.get(i) + "\n");
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		scoreValidated = true;
	}
	
	public int getScore(int index) 
	{
		// Ranks start at 1. A rank that is non-positive or out of range gives 0 rather than
		// throwing.
		if (index > scores.size() || index <= 0)
			return 0;
		
		return scores.get(index - 1);
	}
	
	public int getScoreboardAmount()
	{
		return names.size();
	}
	
	public String getName(int index)
	{
		// Ranks start at 1. A rank that is non-positive or out of range gives "Player" rather than
		// throwing.
		if (index > names.size() || index <= 0)
			return "Player";
		
		return names.get(index - 1);
	}
	
	public int getScoreRow()
	{
		return newScoreRow;
	}
	
	public int getColumns()
	{
		return columns;
	}
	
	/**
	 * Writes an empty file so that later reads find one.
	 */
	private void createScoreboard()
	{
		try
		{
			// Create file writer
			FileWriter fstream = new FileWriter("highscores");
			BufferedWriter out = new BufferedWriter(fstream);
			
			// Write empty data
			out.write("");
			
			// Close writer
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads names and scores anew from the file.
	 */
	private void getHighscores()
	{
		names.removeAllElements();
		scores.removeAllElements();
		
		// Create filereader
		String line = "";
		FileReader fstream = null;

		BufferedReader in = null;
		
		try 
		{
			fstream = new FileReader("highscores");
			in = new BufferedReader(fstream);
			
		} 
		catch (FileNotFoundException e1) 
		{
			e1.printStackTrace();
		}
		
		try 
		{
			while (line != null)
			{
				// Read line from file
				line = in.readLine();
				
				// Skips to the loop test, which then ends the loop at end of file.
				if (line == null)
					continue;
				
				// Strings
				String name = "";
				String score = "";
				
				boolean foundName = false;
				
				// Read letters
				for (int i = 0; i < line.length(); i++)
				{
					// Text before the first colon is the name and the rest is the score. Any later
					// colon adds the name again.
					if (line.charAt(i) == ':')
					{
						names.add(name);
						foundName = true;
					}
					else if (!foundName)
					{
						name += line.charAt(i);
					}
					else 
					{
						score += line.charAt(i);
					}
					
					// The score is parsed only at the last character. A line ending at the colon
					// gives an empty score, and Integer.parseInt throws NumberFormatException.
					if (foundName && i >= line.length() - 1)
						scores.add(Integer.parseInt(score));
					
				}
			}
			in.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
}
