/* Base of the stand-in data beans: DataBeanManager.activate hands in the context and calls populate. */
package stubs;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public abstract class DataBean {

    protected CommandContext commandContext;

    public void setCommandContext(CommandContext commandContext) {
        this.commandContext = commandContext;
    }

    /** The request's parameters, as the host put them into the context; null without a context. */
    protected TypedProperty requestProperties() {
        return commandContext == null ? null : commandContext.getRequestProperties();
    }

    /**
     * Whether a value matches a list's search field: an empty search matches everything; else by the
     * filter EXACT, STARTSWITH or CONTAINS (any other), ignoring case.
     */
    protected static boolean matches(String value, String search, String filter) {
        if (search == null || search.trim().length() == 0)
            return true;
        if (value == null)
            return false;
        String v = value.toLowerCase(), s = search.trim().toLowerCase();
        return "EXACT".equals(filter) ? v.equals(s) : "STARTSWITH".equals(filter) ? v.startsWith(s) : v.contains(s);
    }

    /** Reads the bean's rows from the data file. */
    public abstract void populate() throws Exception;
}
