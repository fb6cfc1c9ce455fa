/*
 * Stand-in, not app code: the live-room service (Cloudflare RealtimeKit) that the live-room client
 * talks to, which is not on this machine. stubs/hosts points its names (realtime.cloudflare.com,
 * the base domain DoopOpenDivePlugin gives the client, and api.realtime.cloudflare.com, the room
 * socket's host) at 127.0.0.31, and the JVM trusts its self-signed certificate (live.p12, made by
 * make-cert.sh; stubs/truststore.p12), so the client's URLs stay.
 *
 * It answers the client's own requests in the client's own formats: the participant-details API
 * (GET /v2/internals/participant-details, JSON, for the auth token "token-1"; any other token is
 * 401) and the room socket (a websocket at /ws; binary frames of event id, request id and the
 * Wire message, as the client's SocketService frames them): room join and peers, stage, host
 * control, the media transport and producers, broadcasts. It holds one room with the user and a
 * guest participant that the runner commands (join, mute, unmute, leave); the guest's changes, its
 * removal from the stage and who speaks (a participant whose microphone is on: the guest's, and the
 * user's audio producer) are pushed to every open socket. The runner also has it drop the room's
 * sockets (and refuse their reconnects) and its host remove the user (the KICK event). It keeps a
 * log of what it received.
 */
package realtime

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import unnamed.BroadcastKind
import unnamed.CreateTransportResponse
import unnamed.GetRoomStageStateResponse
import unnamed.GetWaitingRoomRequestsResponse
import unnamed.HostControlPeerRequest
import unnamed.HostControlPeerResponse
import unnamed.JoinRoomRequest
import unnamed.PeerInfo
import unnamed.PeerMediaEvent
import unnamed.ProducerCloseResponse
import unnamed.ProducerCreateRequest
import unnamed.ProducerCreateResponse
import unnamed.ProducerToggleRequest
import unnamed.RequestCodes
import unnamed.RequestKind
import unnamed.RoomMessage
import unnamed.RoomPeersInfoResponse
import unnamed.SocketEvent
import unnamed.SocketRequest
import unnamed.SocketResponse

object LiveRoomServer {
    private const val TOKEN = "token-1"
    private var server: SSLServerSocket? = null
    private val sockets = CopyOnWriteArrayList<RoomSocket>()
    /** The socket addresses (with the peer's query) whose reconnects are refused. */
    private val refused: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val log: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** The user as the socket's room join gave it (null before a join). */
    @Volatile
    private var self: PeerInfo? = null

    @Volatile
    private var guestPresent = false

    @Volatile
    private var guestAudio = true

    /** The guest's stage status (RemoteStageStatus: 3 on the stage, 0 off it). */
    @Volatile
    private var guestStage = 3

    /** Whether the user's audio producer runs. */
    @Volatile
    private var selfAudio = false

    private val guest: PeerInfo
        get() = PeerInfo(peer_id = "peer-guest", user_id = "member-guest", display_name = "Guest Speaker",
            custom_participant_id = "guest-1", preset_name = "live-guest", stage_type = guestStage)

    private fun participantDetails(): String = """{"success":true,"data":{"preset":{"name":"live-host",""" +
        """"config":{"viewType":"WEBINAR","media":{"video":{"quality":"hd","frameRate":30,"simulcast":false}},""" +
        """"screenShare":{"maxCount":1},"stageEnabled":true,"host":{"canMuteAudio":true,"canMuteVideo":true,""" +
        """"canKickParticipant":true,"canPinParticipant":true,"canManageStage":true}},""" +
        """"permissions":{"media":{"video":{"canProduce":"CAN_REQUEST"},"audio":{"canProduce":"CAN_REQUEST"},""" +
        """"screenShare":{"canProduce":"NOT_ALLOWED"}},"stageAccess":"ALLOWED","presetType":"WEBINAR"},""" +
        """"ui":{"designTokens":{}}},"participant":{"id":"member-1","name":"Lumen Tester",""" +
        """"customParticipantId":"lumen-1"},"meeting":{"title":"Open dive"}}}"""

    /** Starts the service on 127.0.0.31:443 once for this JVM; later calls do nothing. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (server != null) return
        val pass = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream("stubs/realtime/live.p12").use { keys.load(it, pass) }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        managers.init(keys, pass)
        val tls = SSLContext.getInstance("TLS")
        tls.init(managers.keyManagers, null, null)
        val listening = tls.serverSocketFactory.createServerSocket(443, 50, InetAddress.getByName("127.0.0.31")) as SSLServerSocket
        server = listening
        Thread({
            while (true) {
                val socket = try { listening.accept() } catch (e: Exception) { break }
                Thread({ serve(socket) }, "live-room-connection").apply { isDaemon = true }.start()
            }
        }, "live-room-service").apply { isDaemon = true }.start()
    }

    /** What the service received since the last look. */
    @JvmStatic
    fun received(): List<String> = synchronized(log) { ArrayList(log).also { log.clear() } }

    /** The runner commands the guest participant: join, mute, unmute or leave. */
    @JvmStatic
    fun guest(action: String) {
        when (action) {
            "join" -> {
                // the guest comes in and turns its microphone on
                guestPresent = true
                guestAudio = true
                guestStage = 3
                push(RequestCodes.codeOf(RequestKind.PEER_JOINED_BROADCAST), PeerInfo.ADAPTER.encode(guest))
                push(PeerMediaEvent.PEER_AUDIO_UNMUTED.code, PeerInfo.ADAPTER.encode(guest))
            }
            "mute" -> { guestAudio = false; push(PeerMediaEvent.PEER_AUDIO_MUTED.code, PeerInfo.ADAPTER.encode(guest)) }
            "unmute" -> { guestAudio = true; push(PeerMediaEvent.PEER_AUDIO_UNMUTED.code, PeerInfo.ADAPTER.encode(guest)) }
            "leave" -> { guestPresent = false; push(RequestCodes.codeOf(RequestKind.PEER_LEFT_BROADCAST), PeerInfo.ADAPTER.encode(guest)) }
            else -> throw IllegalArgumentException("guest can join, mute, unmute or leave")
        }
        pushSpeakers()
        // the pushed frame reaches the client before the runner looks again
        Thread.sleep(300)
    }

    /** The runner has the service drop the room's sockets: the client reconnects; on refuse, its reconnects are refused. */
    @JvmStatic
    fun socket(action: String) {
        require(action == "drop" || action == "refuse") { "the socket can be dropped or refused" }
        for (room in sockets) {
            if (action == "refuse") refused += room.path
            room.connection.close()
        }
        // the client's reconnects (or its tries) are over before the runner looks again
        Thread.sleep(1500)
    }

    /** The runner has the service's host remove the user from the room. */
    @JvmStatic
    fun kick() {
        push(SocketEvent.KICK.id, ByteArray(0))
        Thread.sleep(300)
    }

    private fun push(event: Int, payload: ByteArray) {
        for (socket in sockets) socket.send(event, 0, payload)
    }

    /** Tells the room who speaks: the participants whose microphone is on. */
    private fun pushSpeakers() = push(PeerMediaEvent.ACTIVE_SPEAKERS.code, RoomPeersInfoResponse.ADAPTER.encode(
        RoomPeersInfoResponse(listOfNotNull(self?.takeIf { selfAudio }, guest.takeIf { guestPresent && guestAudio }))))

    private fun serve(socket: Socket) {
        socket.use {
            val input = BufferedInputStream(socket.getInputStream())
            val output = socket.getOutputStream()
            val request = readLine(input) ?: return
            val headers = HashMap<String, String>()
            while (true) {
                val line = readLine(input) ?: return
                if (line.isEmpty()) break
                val colon = line.indexOf(':')
                if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
            }
            val path = request.split(" ").getOrElse(1) { "/" }
            if (headers["upgrade"].equals("websocket", ignoreCase = true) && path in refused) {
                log += "socket refused"
                output.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                return
            }
            if (headers["upgrade"].equals("websocket", ignoreCase = true) && path.startsWith("/ws")) {
                val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((headers["sec-websocket-key"] + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                output.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                    "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
                output.flush()
                log += "socket opened " + path.substringBefore('?')
                val room = RoomSocket(socket, path, input, output)
                sockets += room
                try { room.run() } finally { sockets -= room; log += "socket closed" }
                return
            }
            val (status, body) = if (path.startsWith("/v2/internals/participant-details")) {
                log += "GET /v2/internals/participant-details"
                if (headers["authorization"] == "Bearer $TOKEN") 200 to participantDetails()
                else 401 to """{"success":false,"error":{"message":"Unauthorised"}}"""
            } else {
                404 to "{}"
            }
            val bytes = body.toByteArray()
            output.write(("HTTP/1.1 $status ${if (status == 200) "OK" else "Error"}\r\nContent-Type: application/json\r\n" +
                "Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n").toByteArray())
            output.write(bytes)
            output.flush()
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (line.size() == 0) null else line.toString()
            if (b == '\n'.code) return line.toString().trimEnd('\r')
            line.write(b)
        }
    }

    /** One room socket: reads the client's frames and answers each request under its request id. */
    private class RoomSocket(val connection: Socket, val path: String, private val input: InputStream, private val output: OutputStream) {
        fun run() {
            while (true) {
                val b0 = input.read()
                if (b0 < 0) return
                val b1 = input.read()
                var length = (b1 and 0x7f).toLong()
                if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
                else if (length == 127L) length = ByteBuffer.wrap(input.readNBytes(8)).long
                val mask = if (b1 and 0x80 != 0) input.readNBytes(4) else null
                val data = input.readNBytes(length.toInt())
                if (mask != null) for (i in data.indices) data[i] = (data[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (b0 and 0x0f) {
                    0x8 -> { write(0x8, ByteArray(0)); return }
                    0x9 -> write(0xA, data)
                    0x2 -> if (data.size >= 8) {
                        val buffer = ByteBuffer.wrap(data)
                        val event = buffer.int
                        val requestId = buffer.int
                        answer(event, requestId, data.copyOfRange(8, data.size))
                    }
                }
            }
        }

        private fun answer(event: Int, requestId: Int, payload: ByteArray) {
            val speaking = selfAudio
            val reply: ByteArray? = when (event) {
                SocketEvent.JOIN_ROOM.id -> {
                    val join = JoinRoomRequest.ADAPTER.decode(payload)
                    val peer = join.peer
                    self = PeerInfo(peer_id = peer?.peer_id ?: "", user_id = peer?.user_id ?: "", display_name = peer?.display_name ?: "")
                    selfAudio = false
                    log += "join room as ${peer?.display_name} (${peer?.user_id})"
                    SocketResponse.ADAPTER.encode(SocketResponse(peer))
                }
                SocketEvent.GET_ROOM_PEERS_INFO.id ->
                    RoomPeersInfoResponse.ADAPTER.encode(RoomPeersInfoResponse(listOfNotNull(self, if (guestPresent) guest else null)))
                BroadcastKind.GET_ROOM_STAGE_STATE.code -> GetRoomStageStateResponse.ADAPTER.encode(GetRoomStageStateResponse())
                BroadcastKind.GET_WAITING_ROOM_REQUESTS.code -> GetWaitingRoomRequestsResponse.ADAPTER.encode(GetWaitingRoomRequestsResponse())
                BroadcastKind.BROADCAST_MESSAGE.code, BroadcastKind.BROADCAST_TO_PEERS.code -> {
                    val message = RoomMessage.ADAPTER.decode(payload)
                    log += "broadcast ${message.type} ${message.payload.utf8()}"
                    null
                }
                SocketRequest.JOIN_STAGE.code -> { log += "join stage"; null }
                SocketRequest.LEAVE_STAGE.code -> {
                    val removed = (unnamed.LeaveStageRequest.ADAPTER.decode(payload) as unnamed.LeaveStageRequest).userIds
                    log += "remove from stage $removed"
                    if (guest.user_id in removed && guestPresent) {
                        guestStage = 0
                        push(PeerMediaEvent.PEER_STAGE_STATUS.code, PeerInfo.ADAPTER.encode(guest))
                    }
                    null
                }
                SocketRequest.REQUEST_STAGE_ACCESS.code -> { log += "request stage access"; null }
                SocketRequest.GRANT_STAGE_REQUEST.code -> { log += "grant stage to ${unnamed.GrantStageAccessRequest.ADAPTER.decode(payload).user_ids}"; null }
                RequestCodes.codeOf(RequestKind.HOST_CONTROL_PEER) -> {
                    val control = HostControlPeerRequest.ADAPTER.decode(payload)
                    log += "host turns off ${if (control.audio) "audio" else "video"} of ${control.peer_id}"
                    if (control.audio && control.peer_id == guest.peer_id && guestAudio) {
                        guestAudio = false
                        Thread { push(PeerMediaEvent.PEER_AUDIO_MUTED.code, PeerInfo.ADAPTER.encode(guest)); pushSpeakers() }.start()
                    }
                    HostControlPeerResponse.ADAPTER.encode(HostControlPeerResponse("success"))
                }
                RequestCodes.codeOf(RequestKind.CREATE_WEBRTC_TRANSPORT) -> {
                    log += "create media transport"
                    CreateTransportResponse.ADAPTER.encode(CreateTransportResponse("transport-1"))
                }
                RequestCodes.codeOf(RequestKind.PRODUCE) -> {
                    val produce = ProducerCreateRequest.ADAPTER.decode(payload)
                    log += "produce ${produce.kind}"
                    if (produce.kind == "audio") selfAudio = true
                    ProducerCreateResponse.ADAPTER.encode(ProducerCreateResponse("producer-${produce.kind}"))
                }
                RequestCodes.codeOf(RequestKind.TOGGLE_PRODUCER) -> {
                    val toggle = ProducerToggleRequest.ADAPTER.decode(payload)
                    log += "${if (toggle.pause) "pause" else "resume"} ${toggle.producerId}"
                    if (toggle.producerId == "producer-audio") selfAudio = !toggle.pause
                    null
                }
                RequestCodes.codeOf(RequestKind.CLOSE_PRODUCER) -> {
                    log += "close producer"
                    ProducerCloseResponse.ADAPTER.encode(ProducerCloseResponse("success"))
                }
                else -> { log += "event $event"; ByteArray(0) }
            }
            if (requestId != 0) send(event, requestId, reply ?: ByteArray(0))
            if (speaking != selfAudio || event == SocketEvent.JOIN_ROOM.id) pushSpeakers()
        }

        fun send(event: Int, requestId: Int, payload: ByteArray) {
            write(0x2, ByteBuffer.allocate(8 + payload.size).putInt(event).putInt(requestId).put(payload).array())
        }

        @Synchronized
        private fun write(opcode: Int, data: ByteArray) {
            try {
                output.write(0x80 or opcode)
                when {
                    data.size < 126 -> output.write(data.size)
                    data.size < 65536 -> { output.write(126); output.write(data.size shr 8); output.write(data.size and 0xff) }
                    else -> { output.write(127); output.write(ByteBuffer.allocate(8).putLong(data.size.toLong()).array()) }
                }
                output.write(data)
                output.flush()
            } catch (e: Exception) {
                // the client went away; its reader ends this socket
            }
        }
    }
}
