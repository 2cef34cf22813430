"""Shared part of the LoRa server stand-ins (tts.py, helium.py, datacake.py): a JSON HTTP server on
127.0.0.1 that logs every request it receives as one JSON line and writes its port to a file.
Standard library only."""

import argparse
import datetime
import json
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

LOCK = threading.Lock()


def arguments(description, default_port):
    p = argparse.ArgumentParser(description=description)
    p.add_argument("--port", type=int, default=default_port, help="port on 127.0.0.1 (0: any free port)")
    p.add_argument("--port-file", help="file that receives the port once the server listens")
    p.add_argument("--log", help="file that receives one JSON line per request")
    return p


class Handler(BaseHTTPRequestHandler):
    """Subclasses set ROUTES: a list of (method, compiled regex, function(handler, match, body))."""
    ROUTES = []
    log_file = None

    def log_message(self, fmt, *args):
        pass

    def handle_any(self, method):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            body = json.loads(raw) if raw else None
        except ValueError:
            body = raw.decode("utf-8", "replace")
        path = self.path.split("?")[0]
        query = dict(p.split("=", 1) for p in self.path.split("?", 1)[1].split("&") if "=" in p) if "?" in self.path else {}
        status, reply = 404, {"error": "no route " + method + " " + path}
        with LOCK:
            for m, regex, function in self.ROUTES:
                match = regex.fullmatch(path)
                if m == method and match:
                    status, reply = function(self, match, body, query)
                    break
            entry = {"time": datetime.datetime.now().isoformat(timespec="milliseconds"), "method": method,
                     "path": self.path, "authorization": self.headers.get("Authorization"), "body": body,
                     "status": status, "reply": reply}
            print(json.dumps(entry), flush=True)
            if self.log_file:
                with open(self.log_file, "a") as f:
                    f.write(json.dumps(entry) + "\n")
        out = json.dumps(reply).encode() if reply is not None else b""
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def do_PUT(self):
        self.handle_any("PUT")

    def do_DELETE(self):
        self.handle_any("DELETE")


def serve(handler, args, wrap=None):
    handler.log_file = args.log
    server = ThreadingHTTPServer(("127.0.0.1", args.port), handler)
    if wrap:
        server.socket = wrap(server.socket)
    port = server.server_address[1]
    print("listening on 127.0.0.1:%d" % port, flush=True)
    if args.port_file:
        with open(args.port_file + ".tmp", "w") as f:
            f.write(str(port))
        import os
        os.replace(args.port_file + ".tmp", args.port_file)
    server.serve_forever()
