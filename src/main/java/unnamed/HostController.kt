/*
 * Sends host-control and SFU media requests over one SockratesSocketService. Each method encodes
 * its message with that type's ADAPTER and tags it with the code RequestCodes gives for its
 * RequestKind. It then either waits for a reply with sendData and decodes it with the matching
 * response ADAPTER, or fires it with sendMessage and ignores any return. Failures are caught and
 * logged through MediaLogger rather than thrown, so callers see null, false or a Failure result
 * instead of an exception. The transport is the only state held, and no method needs another to
 * run first.
 */
package unnamed

class HostController(private val transport: SockratesSocketService) {

    suspend fun hostControlForPeer(peerIdentifier: String, mediaKind: MediaKind): Boolean {
        LogUtils.debug(MediaLogger, "RealtimeKitHost::hostControlForPeer::kind::${mediaKind.name}::${peerIdentifier}")
        // Stays false unless a reply arrives and its decoded status equals "success"; a null reply
        // skips decoding, and any exception, a decode error included, is logged and also leaves
        // false.
        var result = false
        try {
            // audio is set only for MediaKind.Audio and video only for MediaKind.Video, so any
            // other kind sends both as false; chat is always false.
            val hostControlPeerRequest = HostControlPeerRequest(
                peer_id = peerIdentifier,
                audio = mediaKind == MediaKind.Audio,
                video = mediaKind == MediaKind.Video,
                chat = false,
                unknownFields = UnknownFields.EMPTY
            )
            val requestCode = RequestCodes.codeOf(RequestKind.HOST_CONTROL_PEER)
            val payload = HostControlPeerRequest.ADAPTER.encode(hostControlPeerRequest)

            val sckiRewspons = transport.sendData(
                requestCode,
                payload
            )

            if (sckiRewspons != null) {
                result =
                    HostControlPeerResponse.ADAPTER.decode(sckiRewspons).status.equals(STATUS_SUCCESS)

            }
        } catch (ex: Exception) {
            result = false
            MediaLogger.error("HostSocketService::host_control_for_peer_failed::", ex)
        }
        return result
    }

    suspend fun muteAudio(peerIdentifier: String): MuteAudioResult {
        LogUtils.debug(MediaLogger, "RealtimeKitHost::muteAudio::$peerIdentifier")
        // Every false from hostControlForPeer, whether from a non-success status, no reply or a
        // caught error, becomes the same Failure with code 3003.
        return if (hostControlForPeer(peerIdentifier, MediaKind.Audio)) {
            Success()
        } else {
            Failure(MuteAudioError(ERROR_AUDIO_CODE, "Failed to mute audio"))
        }
    }

    suspend fun muteVideo(peerIdentifier: String):  MuteVideoResult {
        LogUtils.debug(MediaLogger, "RealtimeKitHost::muteVideo::$peerIdentifier")
        // Same mapping as muteAudio, but the Failure carries code 3002.
        return if (hostControlForPeer(peerIdentifier, MediaKind.Video)) {
            Success()
        } else {
            Failure(MuteVideoError(ERROR_VIDEO_CODE, "Failed to mute video"))
        }
    }

    suspend fun toggleProducer(toggleRequest: ProducerToggleRequest) {
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.TOGGLE_PRODUCER)
            val payload = ProducerToggleRequest.ADAPTER.encode(toggleRequest)
            // The return of sendMessage is ignored, so only exceptions thrown while encoding or
            // sending are seen, and those are only logged.
            transport.sendMessage(
                requestCode,
                payload
            )
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on toggle producer", ex)
        }
    }

    suspend fun toggleConsumer(toggleConsumerParameterRequest: ConsumerToggleRequest) {
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.TOGGLE_CONSUMER)
            val payload = ConsumerToggleRequest.ADAPTER.encode(toggleConsumerParameterRequest)
            transport.sendMessage(
                requestCode,
                payload
            )
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on toggle consumer", ex)
        }
    }

    suspend fun consume(producers: ArrayList<ProducerState>, transportId: String): ConsumeResponse? {
        var result: ConsumeResponse? = null
        val sfuConsumeRequest = ConsumeRequest(producers, transportId, UnknownFields.EMPTY)
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.CONSUME)
            val payload = ConsumeRequest.ADAPTER.encode(sfuConsumeRequest)
            val sfuRawResponse = transport.sendData(
                requestCode,
                payload
            )
            // The !! turns a missing reply into an exception caught below, so a null reply and a
            // decode error both make consume return null.
            result = ConsumeResponse.ADAPTER.decode(sfuRawResponse!!)
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on consume", ex)
        }
        return result
    }


    suspend fun sendAudioActivity(sfuAudioActivityRequest: AudioActivityRequest) {
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.AUDIO_ACTIVITY)
            val payload = AudioActivityRequest.ADAPTER.encode(sfuAudioActivityRequest)

            transport.sendMessage(
                requestCode,
                payload
            )
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on sending audio activity", ex)
        }
    }

    suspend fun closeConsumer(sfuConsumerCloseRequest: ConsumerRequest) {
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.CLOSE_CONSUMER)
            val payload = ConsumerRequest.ADAPTER.encode(sfuConsumerCloseRequest)
            transport.sendMessage(
                requestCode,
                payload
            )
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on close consumer", ex)
        }
    }

    suspend fun produce(sfuStartProducingApiRequest: ProducerCreateRequest): ProducerCreateResponse? {
        var result: ProducerCreateResponse? = null
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.PRODUCE)
            val payload = ProducerCreateRequest.ADAPTER.encode(sfuStartProducingApiRequest)

            // Same pattern as consume: no reply or an undecodable one yields null after logging.
            result = ProducerCreateResponse.ADAPTER.decode(transport.sendData(requestCode, payload)!!)
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on produce", ex)
        }
        return result
    }

    suspend fun closeProducer(sfuProducerCloseRequest: ProducerCloseRequest): ProducerCloseResponse? {
        var result: ProducerCloseResponse? = null
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.CLOSE_PRODUCER)
            val payload = ProducerCloseRequest.ADAPTER.encode(sfuProducerCloseRequest)
            // A null reply or decode error leaves result null.
            result = ProducerCloseResponse.ADAPTER.decode(transport.sendData(requestCode, payload)!!)
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on close producer", ex)
        }

        return result
    }

    suspend fun renegotiateSessionDescription(
        sfuSessionDescriptionRequest: SessionDescriptionRequest
    ) {
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.RENEGOTIATE_SESSION_DESCRIPTION)
            val payload = SessionDescriptionRequest.ADAPTER.encode(sfuSessionDescriptionRequest)
            // The reply is awaited but discarded; the caller gets no signal of success or failure.
            transport.sendData(requestCode, payload)
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on renegotiate session description", ex)
        }
    }

    suspend fun createWebRtcTransport(sfuCreateTransportRequest: CreateTransportRequest): CreateTransportResponse? {
        try {
            val requestCode = RequestCodes.codeOf(RequestKind.CREATE_WEBRTC_TRANSPORT)
            val payload = CreateTransportRequest.ADAPTER.encode(sfuCreateTransportRequest)

            // Returns from inside try; the trailing null is reached only after a caught failure,
            // including a null reply hitting !!.
            return CreateTransportResponse.ADAPTER.decode(transport.sendData(requestCode, payload)!!)
        } catch (ex: Exception) {
            MediaLogger.error("SfuSocketHandler: Error on create transport", ex)
        }
        return null
    }

    companion object {
        /**
         * Compared case-sensitively with the decoded status in hostControlForPeer.
         */
        private const val STATUS_SUCCESS = "success"
        /**
         * Error codes put into the Failure results of muteAudio and muteVideo.
         */
        private const val ERROR_AUDIO_CODE = 3003
        private const val ERROR_VIDEO_CODE = 3002

    }
}
