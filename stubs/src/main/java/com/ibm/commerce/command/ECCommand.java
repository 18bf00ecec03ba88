/* Stand-in for the commerce server's command interface: a command runs in a command context. */
package com.ibm.commerce.command;

public interface ECCommand {

    void setCommandContext(CommandContext commandContext);

    void execute() throws Exception;
}
