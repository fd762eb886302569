/*
 * Base class for sending policies: each subclass reports a policy type and decides what to do for
 * a given CommandType. The shared helpers read pending data from WrapCache and hand a Record to
 * Sender. flush prefers the cached current command info. Only when none is cached does it send the
 * first record from the queue of stored records. Any exception in flush is logged rather than
 * thrown.
 */
package com.alnonia.mobiledissector.sender.policy;

import android.content.Context;

import com.alnonia.mobiledissector.collector.provider.HeaderProvider;
import com.alnonia.mobiledissector.json.CommandInfo;
import com.alnonia.mobiledissector.json.Header;
import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.sendmethod.Sender;
import com.alnonia.mobiledissector.util.CommandType;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.List;

public abstract class Policy {

    public abstract int getPolicyType();

    public abstract void execute(CommandType commandType, Context context);

    /**
     * Combines the cached command info with a header from HeaderProvider into a new Record and
     * sends it; does nothing when no command info is cached.
     */
    protected void sendCurrentRecord(Context context)
    {
        WrapCache cache = new WrapCache(context);
        CommandInfo commands =  cache.readCommandInfo();
        if(commands != null)
        {
            Record tempRecord = new Record();

            tempRecord.setCommands(commands);
            Header header = HeaderProvider.getHeader(context);
            tempRecord.setHeader(header);

            Sender sender = new Sender(context);
            sender.sendRecord(tempRecord);
        }
    }

    public void flush(Context context)
    {
        try
        {
            WrapCache cache = new WrapCache(context);
            CommandInfo commands = cache.readCommandInfo();
            // The current command info takes priority over queued records; sendCurrentRecord reads
            // it again from the cache itself.
            if(commands != null)
            {
                sendCurrentRecord(context);
            }
            else
            {
                List<String> list = cache.readAllRecords();
                if(list != null)
                {
                    try
                    {
                        Sender sender = new Sender(context);
                        // Only the head of the queue is sent, so several stored records go out one
                        // per call; an empty list throws here and is logged below.
                        sender.sendRecord(new Record(list.get(0)));
                    }
                    catch(Exception ex)
                    {
                        TrackerLog.e("GSTracker", ex.getMessage());
                    }
                }
            }
        }
        catch (Exception ex)
        {
            TrackerLog.e("GSTracker", ex.getLocalizedMessage());
        }
    }
}
