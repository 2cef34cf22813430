#!/usr/bin/env python3
"""Stand-in for The Things Stack v3 HTTP API (TTN / TTI cloud: identity, join, network and application
server on one host) as DeviceProvisioner uses it: HTTPS on 127.0.0.1 with the certificate and key given
(a test makes a self-signed one and trusts it).

  POST /api/v3/applications/{app}/devices              create the end device (identity server)
  PUT  /api/v3/js/applications/{app}/devices/{dev}     join server part (root_keys.app_key.key)
  PUT  /api/v3/ns/applications/{app}/devices/{dev}     network server part
  PUT  /api/v3/as/applications/{app}/devices/{dev}     application server part
  GET  /api/v3/applications/{app}/devices/{dev}        the device with all parts received

Every request needs "Authorization: Bearer <key>"; with --api-key only that key is accepted (else 403).
A device is created once (409 for a second POST); the three PUTs need the device (404 otherwise) and
their body's ids must match it (400). Only the paths listed in field_mask.paths are stored.
"""

import re
import ssl

import common

devices = {}


def authorized(handler):
    auth = handler.headers.get("Authorization") or ""
    return auth.startswith("Bearer ") and (ARGS.api_key is None or auth[7:] == ARGS.api_key)


def masked(body):
    """The end_device fields named in field_mask.paths (dotted paths)."""
    device = (body or {}).get("end_device", {})
    result = {}
    for path in (body or {}).get("field_mask", {}).get("paths", []):
        value = device
        for part in path.split("."):
            value = value.get(part) if isinstance(value, dict) else None
        if value is not None:
            result[path] = value
    return result


def create(handler, match, body, query):
    if not authorized(handler):
        return 403, {"code": 7, "message": "invalid API key"}
    fields = masked(body)
    device_id = fields.get("ids.device_id")
    if not device_id or not fields.get("ids.dev_eui") or not fields.get("ids.join_eui"):
        return 400, {"message": "ids.device_id, ids.dev_eui and ids.join_eui are required"}
    key = (match.group(1), device_id)
    if key in devices:
        return 409, {"message": "end device already exists"}
    devices[key] = {"is": fields}
    return 200, body.get("end_device")


def part(name):
    def update(handler, match, body, query):
        if not authorized(handler):
            return 403, {"code": 7, "message": "invalid API key"}
        key = (match.group(1), match.group(2))
        if key not in devices:
            return 404, {"message": "end device not found"}
        fields = masked(body)
        if fields.get("ids.device_id") != key[1] or fields.get("ids.dev_eui") != devices[key]["is"]["ids.dev_eui"]:
            return 400, {"message": "ids do not match the end device"}
        devices[key][name] = fields
        return 200, body.get("end_device")
    return update


def show(handler, match, body, query):
    if not authorized(handler):
        return 403, {"code": 7, "message": "invalid API key"}
    key = (match.group(1), match.group(2))
    return (200, devices[key]) if key in devices else (404, {"message": "end device not found"})


class Handler(common.Handler):
    ROUTES = [
        ("POST", re.compile(r"/api/v3/applications/([^/]+)/devices"), create),
        ("PUT", re.compile(r"/api/v3/js/applications/([^/]+)/devices/([^/]+)"), part("js")),
        ("PUT", re.compile(r"/api/v3/ns/applications/([^/]+)/devices/([^/]+)"), part("ns")),
        ("PUT", re.compile(r"/api/v3/as/applications/([^/]+)/devices/([^/]+)"), part("as")),
        ("GET", re.compile(r"/api/v3/applications/([^/]+)/devices/([^/]+)"), show),
    ]


if __name__ == "__main__":
    p = common.arguments("The Things Stack v3 API stand-in (HTTPS)", 8443)
    p.add_argument("--cert", required=True, help="PEM certificate of the server")
    p.add_argument("--key", required=True, help="PEM private key of the server")
    p.add_argument("--api-key", help="the only API key accepted (default: any)")
    ARGS = p.parse_args()
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(ARGS.cert, ARGS.key)
    common.serve(Handler, ARGS, lambda sock: context.wrap_socket(sock, server_side=True))
