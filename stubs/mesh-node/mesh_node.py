#!/usr/bin/env python3
"""Stand-in for an eBox mesh node on the status/search protocol of UDP port 44465.

Datagrams are big-endian: int magic 444650105, int type, then the body. The node
  - answers a status query (type 3) with its fixture report (type 4, a modified UTF-8 string:
    EnOceanID#apMac#apCount@AP#txPackets#txRetries#txFailed#avgSignal#txBitrate#rxBitrate#throughput~...),
  - answers a sensor search request (type 5, long sensor id) for a sensor of its fixture with a reply
    (type 6: long owner, long gateway, int type, UTF name; the program's search dialog shows a tab
    per owner with the rows eboxID = gateway, BACnetID = type, IP = name); unknown sensors get no
    answer,
  - logs every datagram it receives, one line each, to stdout and to the log file.
It hears broadcasts on the loopback broadcast address (127.255.255.255, the program's broadcast with
settings.ini NETWORK=1) and unicasts on its own address (fixture "address"), and answers to port
44465 of the sender. The sockets reuse the address, as the program's listener does, so both share
the port on this machine. Standard library only.
"""

import argparse
import json
import select
import socket
import struct
import sys
import time

MAGIC = 444650105
PORT = 44465
QUERY, REPORT, REQUEST, REPLY = 3, 4, 5, 6


def log(out, line):
    line = time.strftime("%H:%M:%S ") + line
    print(line, flush=True)
    if out:
        out.write(line + "\n")
        out.flush()


def utf(text):
    data = text.encode("utf-8")
    return struct.pack(">H", len(data)) + data


def main():
    parser = argparse.ArgumentParser(description="mesh node stand-in (status query, sensor search)")
    parser.add_argument("--fixture", default=__file__.rsplit("/", 1)[0] + "/fixture.json")
    parser.add_argument("--broadcast", default="127.255.255.255", help="broadcast address heard")
    parser.add_argument("--log", help="log file")
    args = parser.parse_args()
    with open(args.fixture) as f:
        fixture = json.load(f)
    sensors = {int(s["id"]): s for s in fixture["sensors"]}
    out = open(args.log, "a") if args.log else None

    sockets = []
    for address in (fixture["address"], args.broadcast):
        s = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
        s.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        s.bind((address, PORT))
        sockets.append(s)
    own = sockets[0]
    log(out, "mesh node listening on %s:%d" % (fixture["address"], PORT))

    while True:
        readable, _, _ = select.select(sockets, [], [])
        for s in readable:
            data, sender = s.recvfrom(10240)
            if len(data) < 8:
                continue
            magic, kind = struct.unpack(">ii", data[:8])
            if magic != MAGIC:
                log(out, "ignored from %s:%d: %s" % (sender[0], sender[1], data.hex()))
                continue
            answer = None
            if kind == QUERY:
                log(out, "status query from %s:%d" % sender)
                answer = struct.pack(">ii", MAGIC, REPORT) + utf(fixture["report"])
            elif kind == REQUEST and len(data) >= 16:
                (sensor_id,) = struct.unpack(">q", data[8:16])
                sensor = sensors.get(sensor_id)
                log(out, "search request for %d from %s:%d%s" % (sensor_id, sender[0], sender[1],
                                                                  "" if sensor else " (unknown)"))
                if sensor:
                    answer = struct.pack(">iiqqi", MAGIC, REPLY, sensor["owner"], sensor["gateway"],
                                         sensor["type"]) + utf(sensor["name"])
            else:
                log(out, "type %d from %s:%d" % (kind, sender[0], sender[1]))
            if answer:
                try:
                    own.sendto(answer, (sender[0], PORT))
                except OSError as e:
                    log(out, "answer to %s failed: %s" % (sender[0], e))


if __name__ == "__main__":
    try:
        main()
    except KeyboardInterrupt:
        sys.exit(0)
