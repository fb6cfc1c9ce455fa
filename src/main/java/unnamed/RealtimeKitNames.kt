package unnamed

/** The room socket, under the name the controllers give the object they send requests through. */
typealias RequestSender = SockratesSocketService

/** A receiver of the room socket's pushed messages, under the name some controllers use. */
typealias SocketMessageHandler = ByteChunkReceiver

/** What turns socket event names into ids, under the name the room socket handler uses. */
typealias EventIdResolver = RequestCodes
