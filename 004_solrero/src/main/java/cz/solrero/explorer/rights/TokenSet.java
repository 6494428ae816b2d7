/*
 * Keeps an ordered list of Tokens for one kind of entity, with one token per id when it is filled
 * through set. Lookups by id or by token feed the state setters, and setAll and reset change every
 * token. clone gives a new list of cloned tokens, so edits to the copy leave the source unchanged.
 */
package cz.solrero.explorer.rights;

import java.util.ArrayList;

public class TokenSet implements Cloneable
{

	public TokenSet()
	{
	}

	/**
	 * Tokens are added through set, so a later token with a repeated id replaces the earlier one
	 * at the earlier one's position.
	 */
	public TokenSet(String id, Token... tokens)
	{
		this();
		setId(id);
		if (tokens != null)
			for (int i = 0; i < tokens.length; i++)
				set(tokens[i]);
	}

	public ArrayList<Token> getTokens()
	{
		return tokens;
	}

	public Token get(String tokenId)
	{
		if (tokenId == null)
			return null;
		// Only the argument is trimmed; stored ids are compared as they are, so " r" finds "r".
		tokenId = tokenId.trim();
		for (int i = 0; i < tokens.size(); i++)
			if (tokenId.equals(tokens.get(i).getId()))
				return tokens.get(i);
		return null;
	}

	/**
	 * Tokens that are null or have no id are ignored. An existing id is replaced at the same
	 * index, so the order is kept.
	 */
	public void set(Token token)
	{
		if ((token == null) || (token.getId() == null))
			return;
		for (int i = 0; i < tokens.size(); i++)
			if (token.getId().equals(tokens.get(i).getId()))
			{
				tokens.set(i, token);
				return;
			}
		tokens.add(token);
	}

	public Token get(Token token)
	{
		if ((token == null) || (token.getId() == null))
			return null;
		return get(token.getId());
	}

	/**
	 * Changes the stored token with the same id, not the argument; an unknown id does nothing.
	 */
	public void set(Token token, Boolean state)
	{
		Token t = get(token);
		if (t == null)
			return;

		t.setState(state);
	}

	public void set(String tokenId, Boolean state)
	{
		Token t = get(tokenId);
		if (t == null)
			return;

		t.setState(state);
	}

	public void setAll(Boolean state)
	{
		for (int i = 0; i < tokens.size(); i++)
			tokens.get(i).setState(state);
	}

	public void reset()
	{
		for (int i = 0; i < tokens.size(); i++)
			tokens.get(i).reset();
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setTokens(ArrayList<Token> tokens)
	{
		this.tokens = tokens;
	}

	public String getId()
	{
		return id;
	}

	public Object clone()
	{
		try
		{
			TokenSet ts = (TokenSet) super.clone();
			ArrayList<Token> tokens = new ArrayList<Token>();
			for (int i = 0; i < ts.getTokens().size(); i++)
				tokens.add((Token) ts.getTokens().get(i).clone());
			ts.setTokens(tokens);
			return ts;
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return null;
	}

	/**
	 * Compares tokens in pairs, in list order, by id and state. The set id is ignored, and the
	 * same tokens in another order are not equal.
	 */
	public boolean equals(Object o)
	{
		if ((o == null) || !(o instanceof TokenSet))
			return false;
		TokenSet ts = (TokenSet) o;
		if (this.getTokens().size() != ts.getTokens().size())
			return false;
		for (int i = 0; i < this.getTokens().size(); i++)
			if (!this.getTokens().get(i).equals(ts.getTokens().get(i)))
				return false;
		return true;
	}

	private String id;

	private ArrayList<Token> tokens = new ArrayList<Token>();
}
