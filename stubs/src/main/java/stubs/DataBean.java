/* Base of the stand-in data beans: DataBeanManager.activate hands in the context and calls populate. */
package stubs;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public abstract class DataBean {

    protected CommandContext commandContext;

    /** The request's parameters, as the host put them into request attribute RequestProperties. */
    protected TypedProperty requestProperties;

    public void setCommandContext(CommandContext commandContext) {
        this.commandContext = commandContext;
    }

    public void setRequestProperties(TypedProperty requestProperties) {
        this.requestProperties = requestProperties;
    }

    /** Reads the bean's rows from the data file. */
    public abstract void populate() throws Exception;
}
