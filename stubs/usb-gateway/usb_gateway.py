#!/usr/bin/env python3
"""Stand-in for the EnOcean USB gateway (a USB 300 style stick speaking ESP3 at 57600 8N1).

It sits on one end of a pseudo-terminal pair made by socat (see run.sh); the program opens the
other end (/tmp/ttyAC0) as its COM port. It
  - answers the ESP3 common commands CO_RD_VERSION, CO_RD_IDBASE and CO_GET_FREQUENCY_INFO from
    the gateway part of the fixture, and every other well-formed frame with RESPONSE RET_OK,
  - sends the radio telegrams (ERP1) of the fixture's sensors shortly after the program connects
    (its CO_RD_VERSION), and again on request (SIGUSR1: all, SIGUSR2: data telegrams only, a line on the
    control FIFO, or every --interval seconds),
  - answers remote management requests (packet type 7) by the fixture's rules, and radio
    telegrams (packet type 1) by its 'radio' rules,
  - logs every received frame in hex, one line each, to stdout and to the log file.
Standard library only.
"""

import argparse
import datetime
import errno
import json
import os
import select
import signal
import stat
import sys
import termios
import time
import tty

SYNC = 0x55
RADIO_ERP1 = 0x01
RESPONSE = 0x02
COMMON_COMMAND = 0x05
REMOTE_MAN_COMMAND = 0x07
CO_RD_VERSION = 0x03
CO_RD_IDBASE = 0x08
CO_GET_FREQUENCY_INFO = 0x25
RET_OK = 0x00

TYPE_NAMES = {0x01: "RADIO_ERP1", 0x02: "RESPONSE", 0x03: "RADIO_SUB_TEL", 0x04: "EVENT",
              0x05: "COMMON_COMMAND", 0x06: "SMART_ACK_COMMAND", 0x07: "REMOTE_MAN_COMMAND",
              0x09: "RADIO_MESSAGE", 0x0A: "RADIO_ERP2", 0x10: "RADIO_802_15_4",
              0x11: "COMMAND_2_4"}


def crc8(data):
    """CRC8 of ESP3 (polynomial x^8 + x^2 + x + 1 = 0x07, start value 0)."""
    crc = 0
    for byte in data:
        crc ^= byte
        for _ in range(8):
            crc = ((crc << 1) ^ 0x07) & 0xFF if crc & 0x80 else (crc << 1) & 0xFF
    return crc


def frame(packet_type, data, optional=b""):
    header = bytes([len(data) >> 8, len(data) & 0xFF, len(optional), packet_type])
    return bytes([SYNC]) + header + bytes([crc8(header)]) + data + optional + bytes([crc8(data + optional)])


def unhex(text):
    return bytes.fromhex(text.replace(" ", "").replace(":", ""))


def hexstr(data):
    return " ".join("%02X" % b for b in data)


class Gateway:
    def __init__(self, args):
        with open(args.fixture) as f:
            self.fixture = json.load(f)
        gw = self.fixture["gateway"]
        self.chip_id = unhex(gw["chip_id"])
        self.version_data = (bytes([RET_OK]) + unhex(gw["app_version"]) + unhex(gw["api_version"])
                             + self.chip_id + unhex(gw["chip_version"])
                             + gw["app_description"].encode("ascii")[:16].ljust(16, b"\0"))
        self.idbase_data = bytes([RET_OK]) + unhex(gw["base_id"])
        self.idbase_optional = bytes([gw["remaining_writes"]])
        self.frequency_data = bytes([RET_OK, gw["frequency"], gw["protocol"]])
        self.telegrams = self.fixture.get("telegrams", [])
        self.rules = self.fixture.get("remote_management", [])
        self.args = args
        self.log = open(args.log, "a", buffering=1)
        self.buffer = b""
        self.connected_at = None
        self.next_interval = None
        self.requests = []
        self.fd = os.open(args.port, os.O_RDWR | os.O_NOCTTY)
        tty.setraw(self.fd)
        attrs = termios.tcgetattr(self.fd)
        attrs[4] = attrs[5] = termios.B57600
        attrs[2] = (attrs[2] & ~(termios.CSIZE | termios.PARENB | termios.CSTOPB)) | termios.CS8
        termios.tcsetattr(self.fd, termios.TCSANOW, attrs)
        self.control = None
        if args.control:
            if not os.path.exists(args.control):
                os.mkfifo(args.control)
            elif not stat.S_ISFIFO(os.stat(args.control).st_mode):
                sys.exit("control path exists and is no FIFO: " + args.control)
            # opened read-write, so the FIFO never reports end of file between two writers
            self.control = os.open(args.control, os.O_RDWR | os.O_NONBLOCK)
        self.control_buffer = b""

    # ---------------------------------------------------------------- output

    def note(self, line, to_log):
        line = datetime.datetime.now().strftime("%H:%M:%S.%f")[:-3] + " " + line
        print(line, flush=True)
        if to_log:
            self.log.write(line + "\n")

    def send(self, packet_type, data, optional=b""):
        out = frame(packet_type, data, optional)
        os.write(self.fd, out)
        self.note("TX %s %s" % (TYPE_NAMES.get(packet_type, "0x%02X" % packet_type), hexstr(out)), False)

    # ---------------------------------------------------------------- receiving

    def receive(self, chunk):
        self.buffer += chunk
        while True:
            start = self.buffer.find(bytes([SYNC]))
            if start < 0:
                self.buffer = b""
                return
            self.buffer = self.buffer[start:]
            if len(self.buffer) < 6:
                return
            if crc8(self.buffer[1:5]) != self.buffer[5]:
                # no frame starts here: look for the next sync byte
                self.note("RX header CRC bad, byte 55 dropped", True)
                self.buffer = self.buffer[1:]
                continue
            data_length = (self.buffer[1] << 8) | self.buffer[2]
            optional_length = self.buffer[3]
            total = 7 + data_length + optional_length
            if len(self.buffer) < total:
                return
            raw, self.buffer = self.buffer[:total], self.buffer[total:]
            self.handle(raw, data_length, optional_length)

    def handle(self, raw, data_length, optional_length):
        packet_type = raw[4]
        data = raw[6:6 + data_length]
        optional = raw[6 + data_length:6 + data_length + optional_length]
        crc_ok = crc8(data + optional) == raw[-1]
        self.note("RX type=0x%02X %s crc=%s %s" % (packet_type, TYPE_NAMES.get(packet_type, "?"),
                                                   "ok" if crc_ok else "BAD", hexstr(raw)), True)
        if not crc_ok:
            # a real gateway drops a frame whose data CRC does not match, without an answer
            return
        if packet_type == COMMON_COMMAND and data and data[0] == CO_RD_VERSION:
            self.send(RESPONSE, self.version_data)
            # the program reads the version when it connects: the telegrams follow shortly after
            self.connected_at = time.monotonic()
        elif packet_type == COMMON_COMMAND and data and data[0] == CO_RD_IDBASE:
            self.send(RESPONSE, self.idbase_data, self.idbase_optional)
        elif packet_type == COMMON_COMMAND and data and data[0] == CO_GET_FREQUENCY_INFO:
            self.send(RESPONSE, self.frequency_data)
        else:
            self.send(RESPONSE, bytes([RET_OK]))
        if packet_type == REMOTE_MAN_COMMAND:
            self.remote_management(data, optional)
        elif packet_type == RADIO_ERP1:
            self.radio(data)

    def remote_management(self, data, optional):
        """Answers with the rule whose request prefix is the longest one matching the data."""
        request = data.hex().upper()
        best = None
        for rule in self.rules:
            prefix = rule["request"].replace(" ", "").upper()
            if request.startswith(prefix) and (best is None or len(prefix) > len(best[0])):
                best = (prefix, rule)
        if best is None:
            self.note("   no remote management rule for " + request, False)
            return
        rule = best[1]
        destination = optional[0:4] if len(optional) >= 4 else b"\xFF\xFF\xFF\xFF"
        if rule.get("source"):
            source = unhex(rule["source"])
        elif destination != b"\xFF\xFF\xFF\xFF":
            source = destination
        else:
            self.note("   rule " + best[0] + " needs a source for a broadcast request", False)
            return
        answers = rule["answer"] if isinstance(rule["answer"], list) else [rule["answer"]]
        # the answer is addressed to the gateway's own chip id, from the device asked
        reply_optional = self.chip_id + source + bytes([rule.get("dbm", 50), 0x00])
        for answer in answers:
            time.sleep(self.args.gap)
            self.send(REMOTE_MAN_COMMAND, unhex(answer), reply_optional)

    def radio(self, data):
        """Answers a radio telegram (rorg + user data ...) with the telegrams of the 'radio' rule
        whose request prefix is the longest one matching it (devices talking plain ERP1)."""
        request = data.hex().upper()
        best = None
        for rule in self.fixture.get("radio", []):
            prefix = rule["request"].replace(" ", "").upper()
            if request.startswith(prefix) and (best is None or len(prefix) > len(best[0])):
                best = (prefix, rule)
        for t in best[1]["answer"] if best else []:
            time.sleep(self.args.gap)
            payload = bytes([int(t["rorg"], 16)]) + unhex(t["data"]) + unhex(t["sender"]) + bytes([int(t["status"], 16)])
            self.send(RADIO_ERP1, payload, bytes([0x03]) + b"\xFF\xFF\xFF\xFF" + bytes([t["dbm"], 0x00]))

    # ---------------------------------------------------------------- sending telegrams

    def send_telegrams(self, which):
        """which: 'all', 'data' (no teach-in telegrams), 'teach' (only them) or a sender id."""
        sent = 0
        for t in self.telegrams:
            teach = t.get("teach_in", False)
            if which == "data" and teach or which == "teach" and not teach:
                continue
            if which not in ("all", "data", "teach") and t["sender"].upper() != which.upper():
                continue
            payload = bytes([int(t["rorg"], 16)]) + unhex(t["data"]) + unhex(t["sender"]) + bytes([int(t["status"], 16)])
            self.send(RADIO_ERP1, payload, bytes([0x03]) + b"\xFF\xFF\xFF\xFF" + bytes([t["dbm"], 0x00]))
            sent += 1
            time.sleep(self.args.gap)
        self.note("sent %d telegram(s) (%s)" % (sent, which), False)

    def control_lines(self):
        try:
            self.control_buffer += os.read(self.control, 1024)
        except BlockingIOError:
            return
        while b"\n" in self.control_buffer:
            line, self.control_buffer = self.control_buffer.split(b"\n", 1)
            line = line.decode("ascii", "replace").strip()
            if line:
                self.requests.append("all" if line == "send" else line)

    # ---------------------------------------------------------------- main loop

    def run(self):
        signal.signal(signal.SIGUSR1, lambda s, f: self.requests.append("all"))
        signal.signal(signal.SIGUSR2, lambda s, f: self.requests.append("data"))
        self.note("USB gateway stand-in on %s, chip id %s, base id %s, %d telegram(s), %d rule(s)"
                  % (self.args.port, self.chip_id.hex().upper(), self.idbase_data[1:].hex().upper(),
                     len(self.telegrams), len(self.rules)), False)
        while True:
            watch = [self.fd] + ([self.control] if self.control is not None else [])
            try:
                ready, _, _ = select.select(watch, [], [], 0.1)
            except InterruptedError:
                ready = []
            if self.fd in ready:
                try:
                    chunk = os.read(self.fd, 4096)
                except OSError as e:
                    if e.errno != errno.EIO:
                        raise
                    chunk = b""
                if not chunk:
                    # the pseudo-terminal went away (socat ended)
                    self.note("port closed", False)
                    return
                self.receive(chunk)
            if self.control is not None and self.control in ready:
                self.control_lines()
            now = time.monotonic()
            if self.connected_at is not None and now - self.connected_at >= self.args.start_delay:
                self.connected_at = None
                self.requests.append("all")
                if self.args.interval > 0:
                    self.next_interval = now + self.args.interval
            if self.next_interval is not None and now >= self.next_interval:
                self.next_interval = now + self.args.interval
                self.requests.append("data")
            while self.requests:
                self.send_telegrams(self.requests.pop(0))


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    p = argparse.ArgumentParser(description="EnOcean USB gateway (ESP3) stand-in on a pseudo-terminal")
    p.add_argument("--port", default=os.environ.get("GATEWAY_TTY", "/tmp/ttyGW"),
                   help="the stand-in's end of the pty pair (default /tmp/ttyGW)")
    p.add_argument("--fixture", default=os.path.join(here, "fixture.json"))
    p.add_argument("--log", default="/tmp/usb-gateway.log", help="log file of the received frames")
    p.add_argument("--control", default="/tmp/usb-gateway.ctl",
                   help="control FIFO: a line 'send' (all), 'data', 'teach' or a sender id sends "
                        "those telegrams; '' for none")
    p.add_argument("--start-delay", type=float, default=1.0,
                   help="seconds between the program's CO_RD_VERSION (its connect) and the sending of all telegrams")
    p.add_argument("--interval", type=float, default=0,
                   help="resend the data telegrams every N seconds (0: never)")
    p.add_argument("--gap", type=float, default=0.05, help="seconds between two sent frames")
    Gateway(p.parse_args()).run()


if __name__ == "__main__":
    main()
