#!/usr/bin/env python3
"""Stand-in for a BACnet/IP device the program discovers: an eBox or an STC4 gateway, by its fixture
(ebox.json, stc4.json).

It lives on its own loopback address (fixture "address", e.g. 127.0.0.2) on the BACnet port and
  - hears Who-Is broadcasts on the loopback broadcast address (127.255.255.255, the program's
    broadcast with settings.ini NETWORK=1) and unicasts, and answers with I-Am (its device instance),
  - answers ReadProperty of its device object: object-name (77), vendor-name (121), model-name (70),
    firmware-revision (44), serial-number (372) as character strings, ip-address (400) as an octet
    string; any other property gets Error unknown-property,
  - logs every request it receives, one line each, to stdout and to the log file.
Both sockets reuse the address, as the program's own BACnet socket does, so they share the port
with it on this machine. Standard library only.
"""

import argparse
import json
import select
import socket
import sys
import time

DEVICE = 8
WHO_IS = 8
I_AM = 0
READ_PROPERTY = 12


def log(out, line):
    line = time.strftime("%H:%M:%S ") + line
    print(line, flush=True)
    if out:
        out.write(line + "\n")
        out.flush()


def tag(number, length, context=False):
    """A tag byte (plus extended length) for a value of length bytes."""
    first = (number << 4) | (0x08 if context else 0)
    if length < 5:
        return bytes([first | length])
    return bytes([first | 5, length])


def unsigned_bytes(value):
    n = 1
    while value >> (8 * n):
        n += 1
    return value.to_bytes(n, "big")


def char_string(text):
    data = b"\x00" + text.encode("utf-8")  # character set 0: UTF-8
    return tag(7, len(data)) + data


def octet_string(data):
    return tag(6, len(data)) + data


def bvlc(npdu, broadcast=False):
    return bytes([0x81, 0x0b if broadcast else 0x0a]) + (len(npdu) + 4).to_bytes(2, "big") + npdu


def parse_npdu(frame):
    """The APDU of a BVLC frame, or None for anything else (network layer messages, other BVLC)."""
    if len(frame) < 6 or frame[0] != 0x81 or frame[1] not in (0x0a, 0x0b):
        return None
    npdu = frame[4:]
    control = npdu[1]
    if control & 0x80:
        return None
    i = 2
    if control & 0x20:
        i += 3 + npdu[i + 2]
    if control & 0x08:
        i += 3 + npdu[i + 2]
    if control & 0x20:
        i += 1
    return npdu[i:]


def read_context(apdu, i):
    """(tag number, value bytes, next index) of a context tag at i."""
    number = apdu[i] >> 4
    length = apdu[i] & 7
    i += 1
    if length == 5:
        length = apdu[i]
        i += 1
    return number, apdu[i:i + length], i + length


class Device:
    def __init__(self, fixture):
        self.instance = fixture["instance"]
        self.address = fixture["address"]
        self.properties = {
            77: char_string(fixture["name"]),
            121: char_string(fixture["vendor"]),
            70: char_string(fixture["model"]),
            44: char_string(fixture["firmware"]),
            372: char_string(str(fixture["serial"])),
            400: octet_string(socket.inet_aton(fixture["ip"])),
        }

    def object_id(self):
        return ((DEVICE << 22) | self.instance).to_bytes(4, "big")

    def i_am(self):
        apdu = bytes([0x10, I_AM]) + b"\xc4" + self.object_id()
        apdu += b"\x22" + (1476).to_bytes(2, "big")  # max APDU length accepted
        apdu += b"\x91\x03"  # no segmentation
        apdu += b"\x21\x00"  # vendor id 0
        return bytes([0x01, 0x00]) + apdu

    def who_is_matches(self, apdu):
        if len(apdu) <= 2:
            return True
        _, low, i = read_context(apdu, 2)
        _, high, _ = read_context(apdu, i)
        return int.from_bytes(low, "big") <= self.instance <= int.from_bytes(high, "big")

    def read_property(self, apdu):
        """(property id, answer NPDU) for a ReadProperty request."""
        invoke_id = apdu[2]
        i = 6 if apdu[0] & 0x08 else 4  # segmented requests carry sequence number and window
        _, object_id, i = read_context(apdu, i)
        _, prop, i = read_context(apdu, i)
        prop_id = int.from_bytes(prop, "big")
        value = self.properties.get(prop_id)
        if value is None:
            # Error: class property (2), code unknown-property (32)
            return prop_id, bytes([0x01, 0x00, 0x50, invoke_id, READ_PROPERTY, 0x91, 0x02, 0x91, 0x20])
        ack = bytes([0x30, invoke_id, READ_PROPERTY])
        ack += tag(0, 4, True) + self.object_id()
        prop_bytes = unsigned_bytes(prop_id)
        ack += tag(1, len(prop_bytes), True) + prop_bytes
        ack += b"\x3e" + value + b"\x3f"
        return prop_id, bytes([0x01, 0x00]) + ack


def main():
    parser = argparse.ArgumentParser(description="BACnet/IP device stand-in (eBox or STC4)")
    parser.add_argument("--fixture", default=__file__.rsplit("/", 1)[0] + "/ebox.json")
    parser.add_argument("--port", type=int, default=47808, help="BACnet port (settings.ini BACNET_PORT)")
    parser.add_argument("--broadcast", default="127.255.255.255", help="broadcast address heard")
    parser.add_argument("--log", help="log file")
    args = parser.parse_args()
    with open(args.fixture) as f:
        device = Device(json.load(f))
    out = open(args.log, "a") if args.log else None

    sockets = []
    for address in (device.address, args.broadcast):
        s = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
        s.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        s.bind((address, args.port))
        sockets.append(s)
    own = sockets[0]
    log(out, "device %d listening on %s:%d" % (device.instance, device.address, args.port))

    while True:
        readable, _, _ = select.select(sockets, [], [])
        for s in readable:
            frame, sender = s.recvfrom(1500)
            try:
                apdu = parse_npdu(frame)
                if apdu is None or len(apdu) < 2:
                    continue
                pdu_type = apdu[0] >> 4
                if pdu_type == 1 and apdu[1] == WHO_IS:
                    matches = device.who_is_matches(apdu)
                    log(out, "Who-Is from %s:%d%s" % (sender[0], sender[1], "" if matches else " (not in range)"))
                    if matches:
                        own.sendto(bvlc(device.i_am()), sender)
                elif pdu_type == 0 and len(apdu) > 4 and apdu[3 if not apdu[0] & 0x08 else 5] == READ_PROPERTY:
                    prop_id, answer = device.read_property(apdu)
                    log(out, "ReadProperty %d from %s:%d" % (prop_id, sender[0], sender[1]))
                    own.sendto(bvlc(answer), sender)
                else:
                    log(out, "ignored from %s:%d: %s" % (sender[0], sender[1], frame.hex()))
            except (IndexError, ValueError) as e:
                log(out, "malformed from %s:%d: %s (%s)" % (sender[0], sender[1], frame.hex(), e))


if __name__ == "__main__":
    try:
        main()
    except KeyboardInterrupt:
        sys.exit(0)
