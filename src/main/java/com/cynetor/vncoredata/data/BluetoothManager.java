/*
 * Runs an RFCOMM link on its own thread and frames traffic with HybiParser. The run loop repeats
 * until exit. It waits while paused, then either listens as a server under m_ServerName or, when
 * no name is set, connects as a client to a bonded device, retrying every five seconds. Once a
 * socket exists, its input stream goes to the parser, which reports through the Client callbacks.
 * Outgoing frames are written on a separate handler thread under m_SendLock.
 */
package com.cynetor.vncoredata.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;

import com.cynetor.vncoredata.utils.CyneTorLog;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

public class BluetoothManager extends Thread implements HybiParser.Client {
    /**
     * This one service UUID is used both to register the listening record and to connect as a
     * client, so both ends must use the same value.
     */
    private static final UUID m_UUID = UUID.fromString("1E40D857-64CD-4A98-8E5D-9007FCCF5F19");

    private final Object m_PauseLock = new Object();
    private final Object m_SendLock = new Object();
    private String m_ServerName;
    private HybiParser m_Parser;
    private BluetoothServerSocket m_ServerSocket;
    private BluetoothSocket m_Socket;
    private boolean m_Paused;
    private boolean m_Finished;
    private boolean m_Running;
    /**
     * send posts frames to this thread and returns without waiting on socket I/O.
     */
    private HandlerThread m_HandlerThread;
    private Handler m_Handler;

    protected BluetoothManager(String serverName) {
        m_ServerName = serverName;
        m_Parser = null;
        m_ServerSocket = null;
        m_Socket = null;
        m_Paused = false;
        m_Finished = false;
        m_Running = false;

        BluetoothAdapter.getDefaultAdapter();

        m_HandlerThread = new HandlerThread("bluetooth-thread");
        m_HandlerThread.start();

        m_Handler = new Handler(m_HandlerThread.getLooper());
    }

    public boolean isConnected() {
        return m_Parser != null;
    }

    /**
     * The flags are set and both sockets closed first, so a blocked accept, connect or read in run
     * throws and the loop sees m_Finished. notifyAll wakes a paused loop, and join then waits for
     * run to end, but only if run has started.
     */
    protected void exit() {
        synchronized (m_PauseLock) {
            m_Paused = false;
            m_Finished = true;

            if (m_ServerSocket != null) {
                try {
                    m_ServerSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (m_Socket != null) {
                try {
                    m_Socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            m_HandlerThread.quit();
            m_PauseLock.notifyAll();
        }

        try {
            if (m_Running) {
                join();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        m_Running = true;

        while (!m_Finished) {
            synchronized (m_PauseLock) {
                while (m_Paused) {
                    try {
                        m_PauseLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            // With no socket open, the loop keeps the last device from getBondedDevices and logs
            // each name. If the adapter is missing or off, or nothing is bonded, it sleeps 5000 ms
            // and tries again.
            if (m_Socket == null && m_ServerSocket == null) {
                BluetoothDevice bdevice = null;
                final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                if (adapter != null && adapter.isEnabled()) {
                    Set<BluetoothDevice> list = adapter.getBondedDevices();

                    if (list != null) {
                        for (BluetoothDevice d : list) {
                            bdevice = d;

                            CyneTorLog.d(this, String.format("Name %s", d.getName()));
                        }
                    }
                }

                if (bdevice != null) {
                    // A non-null server name selects server mode: only the listening socket is
                    // made here, and accept runs below.
                    if (m_ServerName != null) {
                        try {
                            m_ServerSocket = adapter.listenUsingRfcommWithServiceRecord(m_ServerName, m_UUID);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            m_Socket = bdevice.createRfcommSocketToServiceRecord(m_UUID);
                        } catch (IOException e) {
                        }

                        // A failed connect closes and clears the socket, and the loop then waits
                        // 5000 ms before the next pass.
                        try {
                            if (m_Socket != null) {
                                m_Socket.connect();
                            }
                        } catch (IOException e) {
                            try {
                                m_Socket.close();
                            } catch (IOException e1) {
                            }

                            m_Socket = null;
                        }

                        if (m_Socket == null) {
                            try {
                                sleep(5000); // wait before retrying
                            } catch (Exception e1) {
                                System.out.println(e1);
                            }
                        }
                    }
                } else {
                    try {
                        sleep(5000); // wait before retrying
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                }
            }

            if (m_ServerSocket != null) {
                try {
                    // If accept throws, for example because exit closed the server socket, the
                    // whole loop ends. After a successful accept the server socket is closed, so
                    // only one peer is served at a time. A new server socket is opened on the pass
                    // after that connection ends.
                    m_Socket = m_ServerSocket.accept();
                } catch (Exception e) {
                    if (m_Socket != null) {
                        try {
                            m_Socket.close();
                        } catch (Exception e1) {
                        }

                        m_Socket = null;
                    }

                    break;
                }

                if (m_Socket != null) {
                    try {
                        m_ServerSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    m_ServerSocket = null;
                }
            }

            if (m_Socket != null) {
                try {
                    // The parser is created before onConnect, so isConnected and send already work
                    // inside onConnect. An EOFException is reported as "EOF", and other I/O errors
                    // as their text, each through onDisconnect with code 0. Afterwards the socket
                    // and parser are cleared so the next pass starts over.
                    m_Parser = new HybiParser(this);

                    onConnect();

                    m_Parser.start(new HybiParser.HappyDataInputStream(m_Socket.getInputStream()));
                } catch (EOFException e) {
                    onDisconnect(0, "EOF");
                } catch (IOException e) {
                    onDisconnect(0, e.toString());
                } catch (Exception e) {
                }

                if (m_Socket != null) {
                    try {
                        m_Socket.close();
                    } catch (Exception e) {
                    }

                    m_Socket = null;
                }

                m_Parser = null;
            }
        }
    }

    /**
     * Call only while isConnected is true; the parser is used without a null check.
     */
    public void send(String data) {
        sendFrame(m_Parser.frame(data));
    }

    public void send(byte[] data) {
        sendFrame(m_Parser.frame(data));
    }

    public void ping(String message) {
        if (m_Parser != null) {
            m_Parser.ping(message);
        }
    }

    @Override
    public void sendFrame(final byte[] frame) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (m_SendLock) {
                        if (m_Socket == null) {
                            throw new IllegalStateException("Socket not connected");
                        }

                        OutputStream outputStream = m_Socket.getOutputStream();

                        outputStream.write(frame);
                        outputStream.flush();
                    }
                } catch (IOException e) {} catch (IllegalStateException e) {}
            }
        });
    }

    public void onConnect() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onMessage(byte[] data) {

    }

    @Override
    public void onDisconnect(int code, String reason) {

    }

    @Override
    public void onPong(String text) {
    }
}
