/* Stand-in for the commerce server's base of the commands it may cache: holds the command context. */
package com.ibm.commerce.command;

public abstract class CacheableECCommand implements ECCommand {

    protected CommandContext commandContext;

    public void setCommandContext(CommandContext commandContext) {
        this.commandContext = commandContext;
    }
}
