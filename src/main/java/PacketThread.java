/*
 * Runs one packet transform in a fixed turn order. The threads share a lock and an EventCount, and
 * each one polls until the count equals its own counter. It then calls doXform and increments the
 * count, which lets the thread holding the next counter go.
 */
import java.util.concurrent.locks.ReentrantLock;

class PacketThread extends Thread
{
    String sampleFileName;
    String xmlFileName;
    String componentFileName;
    PacketXform pxform;
    ReentrantLock lock;
    int counter;
    EventCount eventCount;

    PacketThread(String sampleFileName, String xmlFileName, String componentFileName, PacketXform pxform, ReentrantLock lock, int counter, EventCount eventCount)
    {
	this.sampleFileName = sampleFileName;
	this.xmlFileName = xmlFileName;
	this.componentFileName = componentFileName;
	this.pxform = pxform;
	this.lock = lock;
	this.counter = counter;
	this.eventCount = eventCount;
    }

    public void run()
    {
	boolean done = false;
	while (!done)
	{
	    // On its turn the lock stays held through doXform and is released in finally after the
	    // increment, so transforms never overlap.
	    lock.lock();
	    if (eventCount.count != counter)
	    {
	   // not ready to go yet
		lock.unlock();
		try { sleep(10); }
		catch (InterruptedException e) 
		{
		    System.out.println("thread interruped in PacketXThread");
		    System.exit(1);
		}
	    }
	    else
		done = true;
	}

	try
	{
	    pxform.doXform(sampleFileName, xmlFileName, componentFileName);
	}
	finally
	{
	    eventCount.count++;
	    lock.unlock();
	}
    }
}
