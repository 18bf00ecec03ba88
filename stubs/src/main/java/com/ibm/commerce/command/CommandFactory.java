/* Stand-in for the commerce server's command factory: makes the command of the named class for a store. */
package com.ibm.commerce.command;

public class CommandFactory {

    public static ECCommand createCommand(String commandName, Integer storeId) throws Exception {
        // Unlike the commerce server, which looks up the implementation registered for the command
        // and store, this stub ignores storeId and loads commandName as a class.
        return (ECCommand) Class.forName(commandName).getDeclaredConstructor().newInstance();
    }
}
