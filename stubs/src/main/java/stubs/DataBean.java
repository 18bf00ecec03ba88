/* Base of the stand-in data beans: DataBeanManager.activate hands in the context and calls populate. */
package stubs;

import com.ibm.commerce.command.CommandContext;

public abstract class DataBean {

    protected CommandContext commandContext;

    public void setCommandContext(CommandContext commandContext) {
        this.commandContext = commandContext;
    }

    /** Reads the bean's rows from the data file. */
    public abstract void populate() throws Exception;
}
