/*
 * Holds one block-list entry: a command name, an argument string whose words are separated by
 * single spaces, and two flags. The constructor used sets the kind: the one-string constructor
 * marks a name-only block, the ones with a boolean can mark a whole-command block, and the
 * two-string constructor leaves both flags false, an argument block.
 */
package me.dalmevan.nopluginstealers.saving;

public class Block
{
	private String cmdName,args,wholeCommand;
	
	private boolean blockAll;
	private boolean blockOnlyCmd=false;
	
	public Block( String pCmdName,String pArgs, boolean pBlockAll)
	{
		cmdName=pCmdName;
		args=pArgs;
		
		// Name plus a space plus arguments, e.g. "ban bad player"; Manager.hasCommand compares
		// against this.
		wholeCommand=pCmdName+" "+pArgs;
		
		blockAll=pBlockAll;
	}
	
	public Block( String pCmdName, String pArgs)
	{
		cmdName=pCmdName;
		args=pArgs;
		
		wholeCommand=pCmdName+" "+pArgs;
		
		blockAll=false;
	}
	
	public Block( String pCmdName, boolean pBlockAll)
	{
		cmdName=pCmdName;
		args="";
		
		wholeCommand=pCmdName;
		
		blockAll=pBlockAll;
	}
	
	public Block( String pCmdName)
	{
		cmdName=pCmdName;
		args="";
		
		wholeCommand=pCmdName;
		
		blockAll=false;
		blockOnlyCmd=true;
	}
	
	public String getCommandName()
	{
		return cmdName;
	}
	
	public boolean isCommandBlockedCompletely()
	{
		return blockAll;
	}
	
	public boolean shouldOnlyBlockCmd()
	{
		return blockOnlyCmd;
	}
	
	public String getWholeCommand()
	{
		return wholeCommand;
	}
	
	/**
	 * "bad player" gives ["bad", "player"], "bad" gives ["bad"], and an empty string gives null,
	 * which Manager reads as no argument list.
	 */
	public String[] getArgs()
	{
		if( args.contains(" "))
		{
			return args.split(" ");
		}
		else if( ! args.equalsIgnoreCase(""))
		{
			return new String[] {args};
		}

		return null;
	}
	
	public void setArgs( String pArgs)
	{
		args=pArgs;
	}
	
}
