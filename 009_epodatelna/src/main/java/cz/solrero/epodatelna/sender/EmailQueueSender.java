package cz.solrero.epodatelna.sender;

/**
 * Empty class with no members.
 */
public class EmailQueueSender
{

}
