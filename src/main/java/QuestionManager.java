/*
 * Runs one multiple-choice question, optionally replaying recorded answer letters, and is meant to
 * be polled. The constructor loads the question data and shows the choice window at once; each
 * answered() call then checks whether a choice was made, shows or stores the feedback text, and
 * either asks again or returns the record of choices. The record starts with the correct letter
 * and gets one letter per choice, so with correct letter c, a looped wrong a followed by c returns
 * cac.
 */
import CCSDT.Encyclopedia;
import CCSDT.QuestionData;

import java.util.Calendar;

/**
 * This class manages all question activities
 * */

public class QuestionManager
{
    public QuestionManager(String questionPath, String helpLink, String replayResponse, int questionX, int questionY)
    {
   	 _x = questionX;
	 _y = questionY;
	 
   	 _questionData = new QuestionData(questionPath, "questionData");
	 
	 _helpLink = helpLink;
	 
	 _answers = new AnswerManager(replayResponse);
	 
	 _responses = new StringBuffer(Character.toString(_questionData.getCorrectAnswer()));
	 
	 doQuestion();
    }
    
    public String getType()
    {
   	 return _questionData.getType();
    }
    
    public String getResponse()
    {
   	 return _response;
    }
    
    public boolean peekCorrect()
    {
	 return _correct;
    }
    
    /**
     * Returns null until the question is finished, then the whole record. After a choice, adHoc
     * shows feedback in a window; otherwise the text is stored for getResponse and two more calls
     * are needed, one to mark it seen and one to finish or ask again.
     */
    public String answered(int highestZ, boolean adHoc)
    {
   	 String done = null;
   	 
   	 if (_multipleChoice != null)
   	 {
   		 char response;
		 // In replay, a letter is taken once AnswerManager's timer runs out, even if the window
		 // was never answered.
		 boolean autoResponse = _answers.answered(false);
		 _response = null;
   	   	 if (autoResponse || _multipleChoice.answered())
   		 {
			 if (autoResponse)
			 {
				 response = _answers.getAnswer();
				 _inReplay = true;
			 }
			 else
			 {
  			 	response = _multipleChoice.answer();
  			 	_inReplay = false;
			 }
   			 
   			 _multipleChoice.dispose();
   			 _multipleChoice = null;
   			 
   			 _responses.append(response);
   			 
   			 if (response == _questionData.getCorrectAnswer())
   			     _correct = true;
			
			char start = 'a';
			// getNumericValue maps the letters a to z onto 10 to 35, so subtracting the value of
			// 'a' gives a zero-based index: 'b' gives 11 - 10 = 1.
			int responseInt = Character.getNumericValue(response) - Character.getNumericValue(start);
   		
   			String responseText = _questionData.getResponseText(responseInt);
			if (responseText != null && responseText.length() > 0)
			{
				if (adHoc)
				{
   				 	_theMessage = new message(null, false, responseText, _helpLink);
   				 	_theMessage.setLocation(_x, _y);
   				 	_theMessage.setVisible(true);
				}
				else
				 _response = responseText;

				// Asking again is only considered for a wrong choice with feedback text; empty
				// feedback never loops and stores None.
				if (!_correct)
                     _doLoop = _questionData.getLoop(responseInt);
			}
   			else
   			{
				 _doLoop = false;
				 _response = "None";
   			}
   		}
   		else if (!Encyclopedia.isEncUp() && highestZ > 0)
     			_multipleChoice.bringFront();
   	 }
   	 else if (_theMessage != null)
   	 {
		boolean replied = false;
		// During replay the feedback window is also closed by the timer, forced even without a
		// replay string.
		if (_inReplay)
			replied = _answers.answered(true);
		
   		 if (replied || _theMessage.answered())
   		 {
   			 _theMessage.dispose();
   			 _theMessage = null;
			
   			 if (_doLoop)
   			 {
				 _doLoop = false;
				 doQuestion();
   			 }
   			 else
				 done = _responses.toString();
   		 }
   		 else if (!Encyclopedia.isEncUp() && highestZ > 0)
     			_theMessage.bringFront();
   	 }
	 else if (_hadResponse)
	 {
			if (_doLoop)
			{
				 _doLoop = false;
				 doQuestion();
			}
			else
				done = _responses.toString();

			_hadResponse = false;
			_response = null;
	 }
	 else if (_response != null)
		 _hadResponse = true;
   	 
   	 return done;
    }
    
    /**
     * Disposes any open window without finishing the question.
     */
    public void closeQuestion()
    {
  	if (_multipleChoice != null)
  	{
  	     _multipleChoice.dispose();
  	     _multipleChoice = null;
  	}
  	if (_theMessage != null)
  	{
  	     _theMessage.dispose();
  	     _theMessage = null;
  	}
    }
    
    private void doQuestion()
    {
   	 int numAnswers = _questionData.answerCount();
   	 // Slot 0 holds the heading, slot 1 the question and slots 2 onward the answers, so at most
   	 // six answers fit.
   	 String[] prompts = new String[8];
   	 
   	 String questionType = _questionData.getType();
	 if (questionType != null && questionType.equalsIgnoreCase("quiz"))
   		 prompts[0] = "Multiple Choice Quiz";
   	 else
   		 prompts[0] = "What is your thinking here?";
   	 
   	 prompts[1] = _questionData.getQuestion();
   	 
   	 for (int i = 0; i < numAnswers; i++)
   		 prompts[i + 2] = _questionData.getAnswerText(i);
   	 
   	 _multipleChoice = new ABC(null, false, prompts, _helpLink);
   	 _multipleChoice.pack();
   	 
   	 _multipleChoice.setLocation(_x, _y);
   	 _multipleChoice.setVisible(true);
    }
    
    private QuestionData _questionData = null;
    private String _helpLink = null;
    
    private boolean _correct = false;
    
    private StringBuffer _responses = null;
    
    private ABC _multipleChoice = null;
    private message _theMessage = null;
    
    private boolean _doLoop = false;
    
    private AnswerManager _answers;
    private boolean _inReplay = false;
    
    private int _x = 0;
    private int _y = 0;
    
    private String _response;
    private boolean _hadResponse = false;
	
	private class AnswerManager
	{
		public AnswerManager(String replayResponse)
		{
			_replayAnswer = replayResponse;
		}
		
		/**
		 * The first call starts a two-second deadline and returns false; the first call after it
		 * passes returns true and clears it, so the next use starts a new deadline. Without a
		 * replay string or force it always returns false.
		 */
		public boolean answered(boolean force)
		{
			boolean answered = false;
			
			if (_replayAnswer != null || force)
			{
				if (_cal == null)
				{
					_cal = Calendar.getInstance();
					_cal.add(Calendar.MILLISECOND, 2000);
				}
				else
				{
					Calendar now = Calendar.getInstance();
					if (now.compareTo(_cal) > 0)
					{
						answered = true;
						_cal = null;
					}
				}
			}
				
			return answered;
		}
		
		/**
		 * Consumes the first letter of the replay string, setting it to null after the last one;
		 * returns character 0 once nothing is left.
		 */
		public char getAnswer()
		{
			char ans = 0;
			if (_replayAnswer != null)
			{
				ans = _replayAnswer.charAt(0);
				if (_replayAnswer.length() > 1)
				{
					_replayAnswer = _replayAnswer.substring(1);
				}
				else
					_replayAnswer = null;
			}
			
			return ans;
		}
		
		private Calendar _cal = null;
		private String _replayAnswer = "";
	}
}
